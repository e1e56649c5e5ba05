package app.canvas;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final app.canvas.PlaybackState state;
    public final long timeMs;

    public ContentLambda(app.canvas.PlaybackState playbackState, long timeMs) {
        this.state = playbackState;
        this.timeMs = timeMs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Draws unless the low two flag bits equal 2 and the composer is skipping; then it skips to
        // the group end instead. The built VoiceIcon has no third (defaulted) argument to pass.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            CanvasPanelKt.VoiceIcon(this.state, this.timeMs, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
