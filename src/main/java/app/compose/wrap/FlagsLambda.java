package app.compose.wrap;

import app.ui.common.ComposeHelpers;
import gb.z_2;
import tb.a_2;
import tb.e_2;
import w1.w_2;

/**
 * Content lambda forwarding a label, two flags, a modifier and a callback to ChipButton.
 */
public final class FlagsLambda implements e_2 {
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final i2.p_2 modifier;
    public final a_2 callback;
    public final int changedFlags;

    /**
     * The constructor's parameter order differs from the call order below. changedFlags gets bit 0
     * set before reaching E, and the incoming int is ignored.
     */
    public FlagsLambda(int changedFlags, i2.p_2 modifier, String label, a_2 callback, boolean enabled, boolean selected) {
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        w1.p_2 composer = (w1.p_2) arg1;
        ((Integer) arg2).intValue();
        int c = w_2.E(this.changedFlags | 1);
        ComposeHelpers.ChipButton(c, this.modifier, this.label, this.callback, composer, this.enabled, this.selected);
        return z_2.a;
    }
}
