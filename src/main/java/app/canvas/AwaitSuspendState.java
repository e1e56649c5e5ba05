/*
 * Carries a suspended VoiceCatalogRepository.refresh call: refresh receives this object as its
 * continuation, and when the coroutine resumes, invokeSuspend saves the outcome and calls refresh
 * again with it.
 */
package app.canvas;

public final class AwaitSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VoiceCatalogRepository repository;
    public VoiceCatalogRepository catalog;
    public int state;
    public Object result;

    public AwaitSuspendState(VoiceCatalogRepository voiceCatalogRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = voiceCatalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The outcome is saved before re-entry so the resumed refresh can read it from this
        // object.
        this.result = obj;
        // Setting the top bit marks a resumed call before refresh is re-entered.
        this.state |= Integer.MIN_VALUE;
        return this.repository.refresh(this);
    }
}
