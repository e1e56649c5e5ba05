/*
 * Zero-argument callback that writes a value to one MutableState, picked by an action code fixed
 * at construction. Most codes store a Boolean or null, a few store a boxed Integer or an empty
 * String, and code 10 flips the current Boolean. Codes 9, 21 and 22 also read a shape getter
 * first.
 */
package app.compose.wrap;

import androidx.compose.runtime.MutableState;

import app.canvas.CanvasScreenKt;

import app.discover.DiscoverUiKt;

import androidx.compose.foundation.shape.RoundedCornerShape;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** Zero-arg callback that writes a fixed value to a MutableState, or toggles it (case 10). */
public final class StateResetAction implements Function0 {
    // The action field selects the value written to the state.
    public final MutableState state;
    public final int action;

    /**
     * Takes the state first and the code second.
     */
    public StateResetAction(MutableState mutableState, int i) {
        this.action = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            // Code 0, negative codes and any code above 24 all land here and store TRUE.
            default: {
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            // Codes 1, 2, 3, 8, 14, 18, 19 and 24 store FALSE; codes 7, 13, 15, 16, 21 and 22
            // store TRUE; codes 6, 11, 12, 17, 20 and 23 store null.
            case 1: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 4: {
                // Codes 4 and 5 store the boxed Integers 2 and 1 rather than Booleans, so readers
                // of this state must expect that type.
                state.setValue(2);
                return Unit.INSTANCE;
            }
            case 5: {
                state.setValue(1);
                return Unit.INSTANCE;
            }
            case 6: {
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 7: {
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 8: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 9: {
                // reading the field initializes its class
                RoundedCornerShape selectedBorder = DiscoverUiKt.getPillShape();
                // The shape result is discarded; only the empty String is written.
                state.setValue("");
                return Unit.INSTANCE;
            }
            case 10: {
                // The current value is cast to Boolean and negated, so true becomes false and
                // false becomes true. A null value throws NullPointerException and a non-Boolean
                // value throws ClassCastException.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 11: {
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 12: {
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 13: {
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 14: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 15: {
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 16: {
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 17: {
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 18: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 19: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 20: {
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 21: {
                // reading the field initializes its class
                RoundedCornerShape bubbleShape = CanvasScreenKt.getInputShape();
                // As in code 9, the shape read is discarded before the write.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 22: {
                // reading the field initializes its class
                RoundedCornerShape bubbleShape = CanvasScreenKt.getInputShape();
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 23: {
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 24: {
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
