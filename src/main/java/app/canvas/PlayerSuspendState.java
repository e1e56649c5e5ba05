/*
 * Keeps the generation and player of a suspended VoicePlayer.waitForPlaybackEnd call. On resume it
 * saves the outcome, sets the top bit of state and re-enters waitForPlaybackEnd with this object,
 * returning whatever that call returns.
 */
package app.canvas;

public final class PlayerSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int generation;
    public final VoicePlayer player;
    public int state;
    public Object result;
    public VoicePlayer voicePlayer;

    public PlayerSuspendState(VoicePlayer voicePlayer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.player = voicePlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.player.waitForPlaybackEnd(0, 0L, this);
        return outcome;
    }
}
