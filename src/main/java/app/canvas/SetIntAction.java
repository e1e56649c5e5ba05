/*
 * A no-argument callback that writes one fixed int, boxed by Integer.valueOf, into a Compose
 * MutableState and returns Unit. Both variants make the same store, so any number of calls leaves
 * the state holding that value.
 */
package app.canvas;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetIntAction implements Function0 {
    public final int variant;
    public final int value;
    public final MutableState state;

    public SetIntAction(int value, MutableState mutableState, int variant) {
        this.value = value;
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                this.state.setValue(Integer.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}
