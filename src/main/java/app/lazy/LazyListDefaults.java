package app.lazy;

import java.util.List;

public abstract class LazyListDefaults {
    public static final float THRESHOLD;
    public static final float MIN_VELOCITY = 1500F;
    public static final float MAX_VELOCITY = 2500F;

    static {
        THRESHOLD = 50.0F;
    }

    /** Whether {@code index} lies between state.r() and the index of the last visible item. */
    public static final boolean isItemVisible(p9.i_2 state, int index) {
        int firstIndex = state.r();
        // The bounds are inclusive. With no last visible item lastIndex falls back to 0, so only
        // index 0 can pass.
        d1.r_2 lastVisibleItem = (d1.r_2) hb.l_2.E0((List) ((d1.y_2) state.u).h().j);

        int lastIndex = (lastVisibleItem != null) ? lastVisibleItem.a_3 : 0;

        return lastIndex >= index && firstIndex <= index;
    }
}
