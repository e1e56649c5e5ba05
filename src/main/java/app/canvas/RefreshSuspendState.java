/*
 * Keeps the view model of a suspended CanvasViewModel.refreshScene call. On resume it saves the
 * outcome, sets the top bit of state and calls refreshScene again with this object.
 */
package app.canvas;

public final class RefreshSuspendState extends mb.c_2 {
    public final CanvasViewModel viewModel;
    public CanvasViewModel model;
    public int state;
    public Object result;

    public RefreshSuspendState(CanvasViewModel canvasViewModel, mb.c_2 continuation) {
        super(continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return CanvasViewModel.refreshScene(this.viewModel, this);
    }
}
