package app.compose.wrap;

import app.ui.common.ComposeHelpers;
import gb.z_2;
import tb.a_2;
import tb.e_2;
import w1.w_2;

/**
 * Generic 6-arg {@code (Composer, Int) -> Unit} content lambda whose body forwards all captured
 * values to a single shared target.
 */
public final class StringPairLambda implements e_2 {
    public final String title;
    public final String subtitle;
    public final a_2 callback;
    public final e_2 content;
    public final int changedFlags;
    public final int defaultFlags;

    public StringPairLambda(String title, String subtitle, a_2 callback, e_2 content, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unused) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) unused).intValue();
        // Bit 0 is set on the captured flags. The incoming int is unboxed and then dropped, so it
        // only matters if it is not an Integer, in which case it throws.
        int c = w_2.E(changedFlags | 1);
        // defaultFlags is forwarded unchanged as the last argument.
        ComposeHelpers.ImageDialog(title, subtitle, callback, content, composer, c, defaultFlags);
        return z_2.a;
    }
}
