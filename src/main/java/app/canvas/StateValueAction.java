/*
 * Callback that forwards one value from the view model to a Function1. Kind 2 sends the scene
 * name; kinds 0 and 1, and any value other than 2, send the progress.
 */
package app.canvas;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the view model's progress to the callback; for kind 2 it passes
 * the status text instead, unless that text is blank.
 */
public final class StateValueAction implements Function0 {

    public final Function1 param;
    public final CanvasViewModel sizes;
    public final int kind;

    public StateValueAction(Function1 param, CanvasViewModel sizes, int kind) {
        this.kind = kind;
        this.param = param;
        this.sizes = sizes;
    }

    /**
     * The two-argument constructor fixes kind to 2, the scene-name path.
     */
    public StateValueAction(CanvasViewModel sizes, Function1 param) {
        this.kind = 2;
        this.sizes = sizes;
        this.param = param;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Progress is passed as the boxed Integer, so a null reaches the callback as is.
                Integer value = this.sizes.getProgress();
                this.param.invoke(value);
                break;
            }
            case 1: {
                Integer value = this.sizes.getProgress();
                this.param.invoke(value);
                break;
            }
            case 2: {
                MutableState mutableState = this.sizes.getSceneName();
                // isBlank treats empty and whitespace-only text alike, so "" and "  " are not
                // forwarded, while " a " is.
                if (!kotlin.text.StringsKt.isBlank((String) mutableState.getValue())) {
                    // The state is read again here for the value passed on.
                    String value = (String) mutableState.getValue();
                    this.param.invoke(value);
                    break;
                }
                break;
            }
            default: {
                Integer value = this.sizes.getProgress();
                this.param.invoke(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
