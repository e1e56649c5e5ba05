/*
 * Holds the suspended state of RemoteApiClient.claimDailyReward and re-enters it on resume,
 * passing the saved idempotency key so the resumed claim reuses it.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import api.ApiException;

public final class ClaimDailyRewardContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteApiClient owner;
    /** The key of the claim being resumed, so a re-entry sends the same Idempotency-Key. */
    public String idempotencyKey;

    public ClaimDailyRewardContinuation(RemoteApiClient remoteApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this re-entry as a resumption and leaves the lower bits of
        // label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.claimDailyReward(this.idempotencyKey, this);
    }
}
