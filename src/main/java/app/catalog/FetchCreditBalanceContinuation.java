/*
 * Holds the suspended state of RemoteApiClient.fetchCreditBalance and re-enters it with this
 * object when resumed.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCreditBalanceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteApiClient owner;

    public FetchCreditBalanceContinuation(RemoteApiClient remoteApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the call below as a resumption, and the remaining bits of label stay
        // as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchCreditBalance(this);
    }
}
