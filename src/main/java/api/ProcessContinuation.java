/*
 * Holds the state of a suspended ApiClient.executeRequest call. invokeSuspend stores the resumed
 * value in input, sets label's top bit and re-enters executeRequest with placeholder arguments.
 */
package api;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object input;
    public int label;
    public final ApiClient owner;

    public ProcessContinuation(ApiClient apiClient, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= 0x80000000;
        return this.owner.executeRequest(null, null, null, false, null, null, null, this);
    }
}
