package app.compose.wrap;

import app.auth.AuthScreens;
import gb.z_2;
import tb.a_2;
import tb.e_2;
import app.util.AppUtils;
import w1.w_2;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda with a callback, two boolean flags and a
 * fourth value that is either a modifier (mode 0) or a content lambda (mode 1). The {@code mode}
 * field selects the target composable.
 */
public final class BooleanContentLambda implements e_2 {
    public final int mode;
    public final String text;
    public final a_2 callback;
    public final boolean enabled;
    public final Object content;
    public final boolean flagA;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Mode 0 overload: enabled comes before callback, and content must be a modifier. The static
     * type of content picks the overload.
     */
    public BooleanContentLambda(String text, boolean enabled, a_2 callback, i2.p_2 content, boolean flagA, int changedFlags, int defaultFlags) {
        this.mode = 0;
        this.text = text;
        this.enabled = enabled;
        this.callback = callback;
        this.content = content;
        this.flagA = flagA;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 1 overload: callback comes before enabled, and content is an e_2. The default branch
     * casts it back, so mode and content type always agree.
     */
    public BooleanContentLambda(String text, a_2 callback, boolean enabled, e_2 content, boolean flagA, int changedFlags, int defaultFlags) {
        this.mode = 1;
        this.text = text;
        this.callback = callback;
        this.enabled = enabled;
        this.content = content;
        this.flagA = flagA;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                i2.p_2 mod = (i2.p_2) content;
                int c = w_2.E(changedFlags | 1);
                // ActionButton and socialButton take enabled and callback in opposite orders. Both
                // get the captured flags with bit 0 set, with defaultFlags last.
                AppUtils.ActionButton(this.text, this.enabled, this.callback, mod, this.flagA, composer, c, this.defaultFlags);
                break;
            }
            default: {
                e_2 body = (e_2) content;
                int c = w_2.E(changedFlags | 1);
                AuthScreens.socialButton(this.text, this.callback, this.enabled, body, this.flagA, composer, c, this.defaultFlags);
                break;
            }
        }
        return z_2.a;
    }
}
