package app.canvas;

public final class PlaybackLambda implements tb.e_2 {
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
        w1.p_2 composer = (w1.p_2) obj;
        ((Integer) obj2).intValue();
        // Unlike ContentLambda, this passes the captured duration and defaults. The changed value
        // gets its lowest bit set before w1.w_2.E.
        fd.l_2.j(this.state, this.timeMs, this.duration, composer, w1.w_2.E(this.changed | 1), this.defaults);
        return gb.z_2.a;
    }
}
