package app.nav;

import java.util.List;
import java.util.Set;

import app.nav.MainScreenKt;

/**
 * A click handler that writes value into state; variant picks how.
 */
public final class StateUpdater implements tb.a_2 {
    public final int variant;
    public final String value;
    public final w1.x0_2 state;

    public StateUpdater(String string, w1.x0_2 mutableState, int n) {
        this.variant = n;
        this.value = string;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int n = this.variant;
        gb.z_2 unit = gb.z_2.a;
        w1.x0_2 mutableState = this.state;
        String string = this.value;
        switch (n) {
            case 0: {
                // This is the same t0 call the toggle below makes when the value is already in the
                // set. The set must be non-null.
                Set reasons = ReportReasons.all;
                mutableState.setValue(hb.c0_2.t0((Set) mutableState.getValue(), string));
                return unit;
            }
            // Variants 1 to 3 act alike: each replaces the state with the string.
            case 1:
                mutableState.setValue(string);
                return unit;
            case 2:
                mutableState.setValue(string);
                return unit;
            case 3:
                mutableState.setValue(string);
                return unit;
            default: {
                List routes = MainScreenKt.tabRoutes;
                // toggles the value in the selected set
                mutableState.setValue(((Set) mutableState.getValue()).contains(string)
                        ? hb.c0_2.t0((Set) mutableState.getValue(), string)
                        : hb.c0_2.u0((Set) mutableState.getValue(), string));
                return unit;
            }
        }
    }
}
