package app.canvas;

public final class SetIntAction implements tb.a_2 {
    public final int variant;
    public final int value;
    public final w1.x0_2 state;

    public SetIntAction(int value, w1.x0_2 mutableState, int variant) {
        this.value = value;
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The int is boxed before it is stored; both branches write the same value to the
                // same state.
                this.state.setValue(Integer.valueOf(this.value));
                return gb.z_2.a;
            default:
                this.state.setValue(Integer.valueOf(this.value));
                return gb.z_2.a;
        }
    }
}
