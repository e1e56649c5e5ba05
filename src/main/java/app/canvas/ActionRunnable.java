/*
 * Ties a VoicePlayer's lifetime to a Compose disposable effect: when the effect is disposed, the
 * captured player is released.
 */
package app.canvas;

import androidx.compose.runtime.DisposableEffectResult;

public final class ActionRunnable implements DisposableEffectResult {
    public final VoicePlayer player;
    public final int variant;

    public ActionRunnable(VoicePlayer voicePlayer, int variant) {
        this.variant = variant;
        this.player = voicePlayer;
    }

    @Override
    public final void dispose() {
        // Every variant, 0 or not, ends in the same release call.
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
