package app.catalog;

import api.ApiException;

public final class ClaimDailyRewardContinuation extends mb.c_2 {
    public Object result;
    public int label;
    public final RemoteApiClient owner;

    public ClaimDailyRewardContinuation(RemoteApiClient remoteApiClient, mb.c_2 continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // An ApiException from claimDailyReward propagates out of the resume call rather than
        // being caught here.
        return this.owner.claimDailyReward(null, this);
    }
}
