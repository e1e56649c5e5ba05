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
        // The mode 0 coroutine releases the player only if this generation is still current.
        fc.a0_2.q(this.owner.scope, null, null, new PlaybackCoroutine(this.generation, 0, null, this.owner), 3);
    }
}
