package app.backhandler;

/** Applies the enabled flag to the controller and returns a handle that disables it again. */
public final class ControllerInvoker implements tb.c_2 {
    public final PredictiveBackController controller;
    public final boolean enabled;

    public ControllerInvoker(PredictiveBackController controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    /**
     * Applies enabled on every invoke. The returned handle's dispose always passes false, whatever
     * enabled was.
     */
    @Override
    public final Object invoke(Object o) {
        q5.d_2 scope = (q5.d_2) o;
        PredictiveBackController controller = this.controller;
        controller.setEnabled(enabled);
        return new BackHandle(scope, controller);
    }
}
