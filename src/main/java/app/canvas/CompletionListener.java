/*
 * On playback completion, launches a mode-0 PlaybackCoroutine on the owner's scope with the
 * generation captured at construction, so the coroutine releases the player only if no newer
 * playback has started since.
 */
package app.canvas;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int generation;
    public final VoicePlayer owner;

    public CompletionListener(VoicePlayer voicePlayer, int generation) {
        this.owner = voicePlayer;
        this.generation = generation;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        kotlinx.coroutines.BuildersKt.launch(this.owner.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaybackCoroutine(this.generation, 0, null, this.owner));
    }
}
