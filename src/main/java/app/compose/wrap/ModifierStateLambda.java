package app.compose.wrap;

import app.ui.common.ComposeHelpers;
import e2.f_2;
import gb.z_2;
import tb.e_2;
import w1.w_2;

/**
 * Wrapper lambda. Body forwards 5 args (modifier, state, content, int, int) to a single shared
 * target.
 */
public final class ModifierStateLambda implements e_2 {
    public final i2.p_2 modifier;
    public final f_2 state;
    public final tb.f_2 content;
    public final int changedFlags;
    public final int defaultFlags;

    public ModifierStateLambda(i2.p_2 modifier, f_2 state, tb.f_2 content, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unusedChanged) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) unusedChanged).intValue();
        // Bit 0 is set on the captured flags. The incoming int is only unboxed, so a non-Integer
        // throws.
        int c = w_2.E(changedFlags | 1);
        // defaultFlags goes through untouched as the last argument, after the E result.
        ComposeHelpers.ThemedCard(modifier, state, content, composer, c, defaultFlags);
        return z_2.a;
    }
}
