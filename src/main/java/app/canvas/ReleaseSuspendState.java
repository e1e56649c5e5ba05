package app.canvas;

public final class ReleaseSuspendState extends mb.c_2 {
    public String key;
    public final CanvasViewModel viewModel;
    public CanvasViewModel model;
    public int state;
    public Object result;

    public ReleaseSuspendState(CanvasViewModel canvasViewModel, kb.c_2 continuation) {
        super(continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumed call before release is re-entered with a null key.
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.release(null, this);
    }
}
