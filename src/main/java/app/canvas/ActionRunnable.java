package app.canvas;

public final class ActionRunnable implements w1.g0_2 {
    public final VoicePlayer player;
    public final int variant;

    public ActionRunnable(VoicePlayer voicePlayer, int variant) {
        this.variant = variant;
        this.player = voicePlayer;
    }

    @Override
    public final void a() {
        // Both branches release the player, so variant does not change what happens.
        switch (this.variant) {
            case 0:
                this.player.release();
                return;
            default:
                this.player.release();
                return;
        }
    }
}
