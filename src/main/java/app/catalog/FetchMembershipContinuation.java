/*
 * Stores the paused state of RemoteApiClient.fetchMembership and hands this object back to it on
 * resume.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchMembershipContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteApiClient owner;

    public FetchMembershipContinuation(RemoteApiClient remoteApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the re-entered call it is resuming, and the other bits of label are
        // preserved.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMembership(this);
    }
}
