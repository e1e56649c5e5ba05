package app.compose.wrap;

import app.ui.common.ComposeHelpers;
import gb.z_2;
import app.home.HomeComponents;
import p2.j0_2;
import tb.e_2;
import w1.w_2;

/**
 * Generic Modifier+Data content-lambda wrapper. The {@code mode} field selects which composable
 * the body invokes.
 */
public final class ModifierDataLambda implements e_2 {
    public final int mode;
    public final i2.p_2 modifier;
    public final j0_2 data;
    public final int changedFlags;

    /**
     * The third int is ignored. The four-argument form yields mode 0 and the three-argument form
     * yields mode 1, so the overload chosen decides the target.
     */
    public ModifierDataLambda(i2.p_2 modifier, j0_2 data, int unused, int changedFlags) {
        this.mode = 0;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    public ModifierDataLambda(i2.p_2 modifier, j0_2 data, int changedFlags) {
        this.mode = 1;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        w1.p_2 composer = (w1.p_2) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                // Mode 0 passes the constant 7 to E and forwards changedFlags as the trailing
                // argument. Mode 1 instead feeds changedFlags, with bit 0 set, into E.
                int c = w_2.E(7);
                ComposeHelpers.SkeletonBox(modifier, data, composer, c, changedFlags);
                break;
            }
            default: {
                int c = w_2.E((changedFlags | 1));
                HomeComponents.showSkeleton(modifier, data, composer, c);
                break;
            }
        }
        return z_2.a;
    }
}
