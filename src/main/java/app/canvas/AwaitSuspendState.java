package app.canvas;

public final class AwaitSuspendState extends mb.c_2 {
    public final VoiceCatalogRepository repository;
    public VoiceCatalogRepository catalog;
    public int state;
    public Object result;

    public AwaitSuspendState(VoiceCatalogRepository voiceCatalogRepository, mb.c_2 continuation) {
        super(continuation);
        this.repository = voiceCatalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumed call before refreshFromConfig is re-entered.
        this.state |= Integer.MIN_VALUE;
        return this.repository.refreshFromConfig(this);
    }
}
