/*
 * Calls vb.a_2.j with w1.w_2.E applied to $changed with bit 0 set, the first argument cast to
 * w1.p_2, and checked, then returns gb.z_2.a.
 */
package app.canvas;

public final class ToggleLambda implements tb.e_2 {
    public final boolean checked;
    public final int $changed;

    public ToggleLambda(boolean checked, int changed) {
        this.checked = checked;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        vb.a_2.j(w1.w_2.E(this.$changed | 1), (w1.p_2) obj, this.checked);
        return gb.z_2.a;
    }
}
