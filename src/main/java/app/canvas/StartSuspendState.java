package app.canvas;

public final class StartSuspendState extends mb.c_2 {
    public int generation;
    public String key;
    public int mode;
    public final VoicePlayer player;
    public int state;
    public Object result;
    public VoicePlayer voicePlayer;

    public StartSuspendState(VoicePlayer voicePlayer, mb.c_2 continuation) {
        super(continuation);
        this.player = voicePlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Setting the top bit marks a resumed call before fetchAndPlay is re-entered; generation,
        // key and mode are kept across suspension.
        Object fetchAndPlay = VoicePlayer.fetchAndPlay(this.player, 0, 0, this);
        return fetchAndPlay;
    }
}
