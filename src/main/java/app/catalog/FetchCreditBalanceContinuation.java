package app.catalog;

public final class FetchCreditBalanceContinuation extends mb.c_2 {
    public Object result;
    public int label;
    public final RemoteApiClient owner;

    public FetchCreditBalanceContinuation(RemoteApiClient remoteApiClient, mb.c_2 continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchCreditBalance with this object, which holds the delivered result and the
        // current label.
        return this.owner.fetchCreditBalance(this);
    }
}
