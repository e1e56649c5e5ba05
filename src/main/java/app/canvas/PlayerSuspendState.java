package app.canvas;

public final class PlayerSuspendState extends mb.c_2 {
    public int generation;
    public final VoicePlayer player;
    public int state;
    public Object result;
    public VoicePlayer voicePlayer;

    public PlayerSuspendState(VoicePlayer voicePlayer, mb.c_2 continuation) {
        super(continuation);
        this.player = voicePlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumed call. The fields keep generation and player across
        // suspension.
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.player.playFrom(0, 0L, this);
        return outcome;
    }
}
