package app.nav;

import app.ui.common.ComposeHelpers;

/**
 * Redraws the tab selector with the stored destination, callbacks, size and modifier.
 */
public final class ScreenContent implements tb.e_2 {

    public final MainTab currentDestination;
    public final tb.c_2 onTabSelected;
    public final tb.a_2 content;
    public final float dimension;
    public final i2.p_2 modifier;

    public ScreenContent(MainTab mainTab, tb.c_2 composeFunction1, tb.a_2 action0, float f, i2.p_2 uiModifier, int i) {
        this.currentDestination = mainTab;
        this.onTabSelected = composeFunction1;
        this.content = action0;
        this.dimension = f;
        this.modifier = uiModifier;
    }

    /**
     * The composer comes from the first argument, and the second argument is ignored.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        ComposeHelpers.TabSelector(this.currentDestination, this.onTabSelected, this.content, this.dimension, this.modifier, (w1.p_2) p0, w1.w_2.E(1));
        return gb.z_2.a;
    }
}
