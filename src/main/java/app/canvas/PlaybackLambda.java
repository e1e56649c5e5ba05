package app.canvas;

public final class PlaybackLambda implements kotlin.jvm.functions.Function2 {
    public final app.canvas.PlaybackState state;
    public final long timeMs;
    public final long duration;
    public final int changed;
    public final int defaults;

    public PlaybackLambda(app.canvas.PlaybackState playbackState, long timeMs, long duration, int changed, int defaults) {
        this.state = playbackState;
        this.timeMs = timeMs;
        this.duration = duration;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The built VoiceIcon takes no third argument, so duration and defaults are not passed. The
        // changed value gets its lowest bit set before updateChangedFlags.
        CanvasPanelKt.VoiceIcon(this.state, this.timeMs, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
