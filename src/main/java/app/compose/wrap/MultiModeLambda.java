package app.compose.wrap;

import app.ui.common.ComposeHelpers;
import gb.z_2;
import tb.a_2;
import tb.e_2;
import app.util.AppUtils;
import w1.w_2;

/**
 * Wrapper lambda whose body is a single call to another composable with the captured values
 * forwarded. The {@code mode} field selects which target the body invokes; {@code content} holds
 * either a callback or a string depending on the mode.
 */
public final class MultiModeLambda implements e_2 {
    public final int mode;
    public final String label;
    public final i2.p_2 modifier;
    public final boolean enabled;
    public final Object content;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Modes 0 to 3 require an a_2 in content. If 4 or more is passed here, the callback reaches
     * the default branch, whose String cast throws ClassCastException.
     */
    public MultiModeLambda(String label, i2.p_2 modifier, boolean enabled, a_2 content, int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Same as the constructor above, but content comes before the modifier. The same mode rule
     * applies.
     */
    public MultiModeLambda(String label, a_2 content, i2.p_2 modifier, boolean enabled, int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.label = label;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * This is the only constructor taking a String, so it fixes mode 4, which lands in the default
     * branch.
     */
    public MultiModeLambda(String label, boolean enabled, String content, i2.p_2 modifier, int changedFlags, int defaultFlags) {
        this.mode = 4;
        this.label = label;
        this.enabled = enabled;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unusedChanged) {
        // Every branch unboxes the incoming int and ignores it, then sets bit 0 of the captured
        // flags. The four button targets share one argument order: flags, defaults, modifier,
        // label, action, composer, enabled.
        switch (mode) {
            case 0: {
                a_2 action = (a_2) this.content;
                w1.p_2 composer = (w1.p_2) v1;
                ((Integer) unusedChanged).intValue();
                ComposeHelpers.PrimaryButton(w_2.E(changedFlags | 1), defaultFlags, modifier, label, action, composer, enabled);
                break;
            }
            case 1: {
                a_2 action = (a_2) this.content;
                w1.p_2 composer = (w1.p_2) v1;
                ((Integer) unusedChanged).intValue();
                ComposeHelpers.SecondaryButton(w_2.E(changedFlags | 1), defaultFlags, modifier, label, action, composer, enabled);
                break;
            }
            case 2: {
                a_2 action = (a_2) this.content;
                w1.p_2 composer = (w1.p_2) v1;
                ((Integer) unusedChanged).intValue();
                AppUtils.FilledButton(w_2.E(changedFlags | 1), defaultFlags, modifier, label, action, composer, enabled);
                break;
            }
            case 3: {
                a_2 action = (a_2) this.content;
                w1.p_2 composer = (w1.p_2) v1;
                ((Integer) unusedChanged).intValue();
                AppUtils.OutlinedButton(w_2.E(changedFlags | 1), defaultFlags, modifier, label, action, composer, enabled);
                break;
            }
            default: {
                String value = (String) this.content;
                w1.p_2 composer = (w1.p_2) v1;
                ((Integer) unusedChanged).intValue();
                int c = w_2.E(changedFlags | 1);
                // TitledValue uses a different order, with the label first and the defaults last.
                ComposeHelpers.TitledValue(label, this.enabled, value, modifier, composer, c, this.defaultFlags);
                break;
            }
        }
        return z_2.a;
    }
}
