package app.catalog;

public final class FetchMembershipContinuation extends mb.c_2 {
    public Object result;
    public int label;
    public final RemoteApiClient owner;

    public FetchMembershipContinuation(RemoteApiClient remoteApiClient, mb.c_2 continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value delivered on resumption before fetchMembership is re-entered with this
        // object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMembership(this);
    }
}
