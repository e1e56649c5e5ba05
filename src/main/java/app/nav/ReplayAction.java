/*
 * Draws ComposeHelpers.NavIcon for the stored entry and timestamp, passing the first call argument
 * through as its third parameter. The constructor's int and the second call argument are never
 * read.
 */
package app.nav;

import app.ui.common.ComposeHelpers;

public final class ReplayAction implements tb.e_2 {
    public final NavEntry owner;
    public final long timestamp;

    public ReplayAction(NavEntry navEntry, long l, int n) {
        this.owner = navEntry;
        this.timestamp = l;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        w1.p_2 composer = (w1.p_2) object;
        int n = w1.w_2.E(1);
        ComposeHelpers.NavIcon(this.owner, this.timestamp, composer, n);
        return gb.z_2.a;
    }
}
