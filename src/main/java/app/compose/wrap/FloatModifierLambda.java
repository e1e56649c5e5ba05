package app.compose.wrap;

import gb.z_2;
import tb.e_2;
import app.ui.UiHelpers;
import w1.w_2;

/** Wrapper lambda that forwards its captured args to a single composable. */
public final class FloatModifierLambda implements e_2 {
    public final i2.p_2 modifier;
    public final float weight;
    public final int changedFlags;
    public final int defaultFlags;

    public FloatModifierLambda(i2.p_2 modifier, float weight, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.weight = weight;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unusedChanged) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) unusedChanged).intValue();
        // The captured flags go to E with bit 0 set. The incoming int is unboxed and then ignored.
        int c = w_2.E(changedFlags | 1);
        // defaultFlags is passed through unchanged after the E result.
        UiHelpers.LoadingIndicator(modifier, weight, composer, c, defaultFlags);
        return z_2.a;
    }
}
