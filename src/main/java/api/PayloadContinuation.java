/*
 * Holds the state of a suspended ApiClient.requestPayload call between resumptions. invokeSuspend
 * saves the resumed value, sets label's top bit and re-enters requestPayload with placeholder
 * arguments. The fields key, merge, fallback, transform and extras keep their values across steps.
 */
package api;

import java.util.Map;

public final class PayloadContinuation extends mb.c_2 {
    public String key;
    public tb.e_2 merge;
    public tb.c_2 fallback, transform;
    public Map extras;
    public Object result;
    public int label;
    public final ApiClient owner;

    public PayloadContinuation(ApiClient apiClient, mb.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.requestPayload(null, 0, null, null, null, null, this);
    }
}
