/*
 * When the MediaPlayer is ready, marks the owner PLAYING and starts playback, but only if the
 * owner's generation still matches the captured one; otherwise it does nothing.
 */
package app.canvas;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int generation;
    public final VoicePlayer owner;

    public PreparedListener(VoicePlayer voicePlayer, int generation) {
        this.owner = voicePlayer;
        this.generation = generation;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (this.owner.generation == this.generation) {
            this.owner.state.setValue(PlaybackState.PLAYING);
            mediaPlayer.start();
        }
    }
}
