package api;

public final class ChainContinuation extends mb.c_2 {
    public nc.a_2 lock;
    public Object result;
    public int label;
    public final AppConfigRepository owner;

    public ChainContinuation(AppConfigRepository appConfigRepository, mb.c_2 continuation) {
        super(continuation);
        this.owner = appConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit before re-entering getOrFetch; lock and result survive across
        // resumptions here.
        this.label |= 0x80000000;
        return this.owner.getOrFetch(this);
    }
}
