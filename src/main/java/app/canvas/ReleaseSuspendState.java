package app.canvas;

public final class ReleaseSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public final CanvasViewModel viewModel;
    public CanvasViewModel model;
    public int state;
    public Object result;

    public ReleaseSuspendState(CanvasViewModel canvasViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumed call before deleteSceneImage is re-entered with a null key.
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.deleteSceneImage(null, this);
    }
}
