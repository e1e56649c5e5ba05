package app.canvas;

public final class StartSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int generation;
    public String key;
    public int mode;
    public final VoicePlayer player;
    public int state;
    public Object result;
    public VoicePlayer voicePlayer;

    public StartSuspendState(VoicePlayer voicePlayer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.player = voicePlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Setting the top bit marks a resumed call before fetchTimeline is re-entered; generation,
        // key and mode are kept across suspension.
        Object fetchAndPlay = this.player.fetchTimeline(0, 0, null, this);
        return fetchAndPlay;
    }
}
