/*
 * On a playback error, launches a mode-1 PlaybackCoroutine on the owner's scope with this
 * listener's generation. That coroutine sets the canvas_voice_failed error and releases the player
 * only if the generation is still current.
 */
package app.canvas;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int generation;
    public final VoicePlayer owner;

    public ErrorListener(VoicePlayer voicePlayer, int generation) {
        this.owner = voicePlayer;
        this.generation = generation;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        kotlinx.coroutines.BuildersKt.launch(this.owner.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaybackCoroutine(this.generation, 1, null, this.owner));
        // Returning true reports the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
