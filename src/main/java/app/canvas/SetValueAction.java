/*
 * A no-argument callback that writes one captured Image into a Compose MutableState and returns
 * Unit. Variant 0 and every other value make the same store, and a null image is passed to
 * setValue as is.
 */
package app.canvas;

import androidx.compose.runtime.MutableState;
import app.model.Image;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetValueAction implements Function0 {
    public final int variant;
    public final Image image;
    public final MutableState state;

    public SetValueAction(Image image, MutableState mutableState, int variant) {
        this.variant = variant;
        this.image = image;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(this.image);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.image);
                return Unit.INSTANCE;
        }
    }
}
