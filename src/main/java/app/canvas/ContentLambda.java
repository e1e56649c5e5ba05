package app.canvas;

public final class ContentLambda implements tb.e_2 {
    public final app.canvas.PlaybackState state;
    public final long timeMs;

    public ContentLambda(app.canvas.PlaybackState playbackState, long timeMs) {
        this.state = playbackState;
        this.timeMs = timeMs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w1.p_2 composer = (w1.p_2) obj;
        // Draws unless the low two flag bits equal 2 and composer.F() is true; then composer.W()
        // runs instead.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.F()) {
            fd.l_2.j(this.state, this.timeMs, 0L, composer, 0, 4);
        } else {
            composer.W();
        }
        return gb.z_2.a;
    }
}
