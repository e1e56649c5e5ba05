package app.compose.wrap;

import gb.z_2;
import app.home.HomeComponents;
import tb.e_2;
import app.util.AppUtils;
import w1.w_2;

/**
 * Generic {@code (String, Modifier, Composer, Int) -> Unit} content lambda. The {@code mode} field
 * selects the target composable.
 */
public final class StringModifierLambda implements e_2 {
    public final int mode;
    public final String text;
    public final i2.p_2 modifier;

    /**
     * The third int is ignored. Mode 0 routes to SectionHeader and every other value routes to
     * showSectionTitle.
     */
    public StringModifierLambda(String text, i2.p_2 modifier, int unused, int mode) {
        this.mode = mode;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        // The incoming int is only unboxed, so a non-Integer throws. Its value is never used, and
        // E always receives 1.
        int changed = w_2.E(1);
        switch (mode) {
            case 0: {
                AppUtils.SectionHeader(this.text, this.modifier, composer, changed);
                break;
            }
            default: {
                HomeComponents.showSectionTitle(this.text, this.modifier, composer, changed);
                break;
            }
        }
        return z_2.a;
    }
}
