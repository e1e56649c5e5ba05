package app.canvas;

public final class SetValueAction implements tb.a_2 {
    public final int variant;
    public final a0.k0_2 image;
    public final w1.x0_2 state;

    public SetValueAction(a0.k0_2 image, w1.x0_2 mutableState, int variant) {
        this.variant = variant;
        this.image = image;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both branches store the captured image into the state, so variant does not change the
        // result.
        switch (this.variant) {
            case 0:
                this.state.setValue(this.image);
                return gb.z_2.a;
            default:
                this.state.setValue(this.image);
                return gb.z_2.a;
        }
    }
}
