package app.compose.wrap;

import gb.z_2;
import tb.e_2;
import app.util.AppUtils;
import w1.w_2;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda that forwards two captured ints to a
 * single composable.
 */
public final class IntTripleLambda implements e_2 {
    public final int firstArg;
    public final int secondArg;
    public final int changedFlags;

    public IntTripleLambda(int firstArg, int secondArg, int changedFlags) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        // Bit 0 is forced on top of the captured flags. The incoming int is discarded, so a
        // non-Integer second argument can only throw.
        int changed = w_2.E(changedFlags | 1);
        AppUtils.CountLabel(this.firstArg, this.secondArg, composer, changed);
        return z_2.a;
    }
}
