package api;

public final class ChainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex lock;
    public Object result;
    public int label;
    public final AppConfigRepository owner;

    public ChainContinuation(AppConfigRepository appConfigRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = appConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit before re-entering fetch; lock and result survive across
        // resumptions here.
        this.label |= 0x80000000;
        return this.owner.fetch(this);
    }
}
