/*
 * Lets a caller turn the controller back off: dispose calls setEnabled(false) on it, and the scope
 * argument is taken but not kept.
 */
package app.backhandler;

/** Handle whose dispose() disables the controller. */
public final class BackHandle {
    public final PredictiveBackController controller;

    public BackHandle(q5.d_2 scope, PredictiveBackController controller) {
        this.controller = controller;
    }

    public final void dispose() {
        controller.setEnabled(false);
    }
}
