/*
 * Keeps the paused state of RemoteApiClient.fetchDailyRewards and calls it again with this object
 * on resume.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDailyRewardsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteApiClient owner;

    public FetchDailyRewardsContinuation(RemoteApiClient remoteApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR only sets the sign bit, marking the re-entry as a resumption without touching the
        // stored state number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchDailyRewards(this);
    }
}
