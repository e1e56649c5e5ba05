package api;

import java.util.Map;

public final class RequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean requiresAuth;
    public Object result;
    public boolean retryOnRefresh;
    public int label;
    public ApiClient client;
    public String method;
    public String path;
    public Map headers;
    public Map query;
    public Map body;
    public Long timeout;
    public final ApiClient owner;

    public RequestContinuation(ApiClient apiClient, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit, then re-enters requestWithDefaults with placeholder arguments.
        // Method, path, headers, query, body and timeout persist here between steps.
        this.label |= 0x80000000;
        return this.owner.requestWithDefaults(null, null, null, false, false, null, null, null, this);
    }
}
