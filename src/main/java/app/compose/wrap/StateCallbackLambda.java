package app.compose.wrap;

import app.discover.DiscoverUi;
import gb.z_2;
import tb.a_2;
import tb.c_2;
import w1.x0_2;

/**
 * Generic {@code () -> Unit} lambda that passes the current string value of a state to a
 * callback. In mode 0 the state is cleared afterwards.
 */
public final class StateCallbackLambda implements a_2 {
    public final int mode;
    public final c_2 callback;
    public final x0_2 state;

    public StateCallbackLambda(c_2 callback, x0_2 state, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public Object invoke() {
        z_2 result;
        z_2 unit = z_2.a;
        x0_2 s = this.state;
        c_2 cb = this.callback;
        switch (mode) {
            case 0: {
                // The value is read and handed over before the clear below. Swapping the two steps
                // would pass an empty string.
                cb.invoke((String) s.getValue());
                result = unit;
                s.setValue("");
                return result;
            }
            case 1: {
                j1.d_2 border = DiscoverUi.selectedBorder;
                // Mode 1 and all higher modes deliver the same value. In every mode, a state
                // holding a non-String value fails the cast.
                cb.invoke((String) s.getValue());
                return unit;
            }
            default:
                result = unit;
                cb.invoke((String) s.getValue());
                return result;
        }
    }
}
