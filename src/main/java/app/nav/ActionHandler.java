package app.nav;

import detail.DetailComposables;

import gb.z_2;

import tb.a_2;
import tb.e_2;

import w1.p_2;
import w1.w_2;

/**
 * Kind 0 draws the main-screen action button, and any other value draws the detail bottom bar.
 * Both receive the two actions in constructor order.
 */
public final class ActionHandler implements e_2 {

    public final int kind;
    public final a_2 firstAction;
    public final a_2 secondAction;

    public ActionHandler(a_2 action0, a_2 action02, int i, int i2) {
        this.kind = i2;
        this.firstAction = action0;
        this.secondAction = action02;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                int i = 1;
                MainScreenKt.actionButton(this.firstAction, this.secondAction, (p_2) p0, w_2.E(i));
                return z_2.a;
            default:
                DetailComposables.BottomBar(this.firstAction, this.secondAction, (p_2) p0, w_2.E(49));
                return z_2.a;
        }
    }
}
