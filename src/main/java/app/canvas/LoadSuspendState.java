/*
 * Keeps the locals of a suspended CanvasViewModel.pollImageStatus call, including the pass, two
 * strings, the retry count and the view model. On resume it saves the outcome, sets the top bit of
 * state and re-enters pollImageStatus.
 */
package app.canvas;

public final class LoadSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int pass;
    public String first;
    public String second;
    public int retries;
    public final CanvasViewModel viewModel;
    public CanvasViewModel model;
    public int state;
    public Object result;

    public LoadSuspendState(CanvasViewModel canvasViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.pollImageStatus(null, null, this);
    }
}
