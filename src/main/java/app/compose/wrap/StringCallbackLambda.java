package app.compose.wrap;

import app.canvas.CanvasScreenKt;
import gb.z_2;
import tb.a_2;
import tb.e_2;
import app.util.AppUtils;
import w1.w_2;

/**
 * Generic {@code (String, Function0<Unit>, Modifier, Composer, Int) -> Unit} content lambda.
 * The {@code mode} field selects the target composable.
 */
public final class StringCallbackLambda implements e_2 {
    public final int mode;
    public final String text;
    public final a_2 callback;
    public final i2.p_2 modifier;

    /**
     * The fourth int is ignored. Mode 0 selects TitleDialog and any other value selects
     * RetryPanel.
     */
    public StringCallbackLambda(String text, a_2 callback, i2.p_2 modifier, int unused, int mode) {
        this.mode = mode;
        this.text = text;
        this.callback = callback;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                // Each branch passes its own fixed constant to E: 49 here and 1 below. Neither the
                // captured flags nor the incoming int affect it.
                int c = w_2.E(49);
                AppUtils.TitleDialog(this.text, this.callback, this.modifier, composer, c);
                break;
            }
            default: {
                int c = w_2.E(1);
                CanvasScreenKt.RetryPanel(this.text, this.callback, this.modifier, composer, c);
                break;
            }
        }
        return z_2.a;
    }
}
