/*
 * Reads a MutableState's value as a String, hands it to a stored one-argument callback and returns
 * Unit. Mode 0 also resets the state once the callback has run.
 */
package app.compose.wrap;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.MutableState;
import app.discover.DiscoverUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Generic {@code () -> Unit} lambda that passes the current string value of a state to a
 * callback. In mode 0 the state is cleared afterwards.
 */
public final class StateCallbackLambda implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final MutableState state;

    public StateCallbackLambda(Function1 callback, MutableState state, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit result;
        Unit unit = Unit.INSTANCE;
        MutableState s = this.state;
        Function1 cb = this.callback;
        switch (mode) {
            case 0: {
                // The callback runs before setValue, so it receives the value as it stood.
                // Swapping the two steps would hand it the reset value instead. A non-String value
                // throws ClassCastException, while a null passes the cast.
                cb.invoke((String) s.getValue());
                result = unit;
                s.setValue("");
                return result;
            }
            case 1: {
                RoundedCornerShape border = DiscoverUiKt.getPillShape();
                cb.invoke((String) s.getValue());
                return unit;
            }
            // Any mode other than 0 or 1 lands here and passes the value the same way mode 1 does.
            default:
                result = unit;
                cb.invoke((String) s.getValue());
                return result;
        }
    }
}
