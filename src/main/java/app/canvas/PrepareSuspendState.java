/*
 * Keeps the generation and view model of a suspended CanvasViewModel.prepare call. On resume it
 * saves the outcome, sets the top bit of state and re-enters the static prepare with this object.
 */
package app.canvas;

public final class PrepareSuspendState extends mb.c_2 {
    public int generation;
    public final CanvasViewModel viewModel;
    public CanvasViewModel model;
    public int state;
    public Object result;

    public PrepareSuspendState(CanvasViewModel canvasViewModel, mb.c_2 continuation) {
        super(continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object prepared = CanvasViewModel.prepare(this.viewModel, 0, this);
        return prepared;
    }
}
