/*
 * Callback over a Boolean MutableState and an action. In both branches the state is written before
 * the action runs, so the action always starts with the state already false.
 */
package app.canvas;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 toggles the flag and runs the action when it was set; other kinds
 * clear the flag and run the action.
 */
public final class ToggleAction implements Function0 {

    public final Function0 primaryError;
    public final MutableState sliderValue;
    public final int kind;

    public ToggleAction(Function0 action0, MutableState mutableState, int i) {
        this.kind = i;
        this.primaryError = action0;
        this.sliderValue = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.sliderValue;
        switch (this.kind) {
            case 0: {
                MutableState mutableState2 = mutableState;
                // The decision rests on CanvasScreenKt.isFocusRequested; when it reports false,
                // only the state changes and the action does not run.
                if (CanvasScreenKt.isFocusRequested(mutableState2)) {
                    mutableState2.setValue(Boolean.FALSE);
                    this.primaryError.invoke();
                } else {
                    mutableState2.setValue(Boolean.TRUE);
                }
                break;
            }
            default: {
                // Other kinds skip the check entirely, so the action runs on every call.
                mutableState.setValue(Boolean.FALSE);
                this.primaryError.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
