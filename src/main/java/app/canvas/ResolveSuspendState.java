/*
 * Keeps three ints, a key, the block field and the view model across a suspended
 * CanvasViewModel.streamText call. On resume it saves the outcome, flags state and re-enters
 * streamText with null, 0 and this object.
 */
package app.canvas;

public final class ResolveSuspendState extends mb.c_2 {
    public int first;
    public int second;
    public int third;
    public String key;
    public final CanvasViewModel viewModel;
    public a0.m0_2 block;
    public CanvasViewModel model;
    public int state;
    public Object result;

    public ResolveSuspendState(CanvasViewModel canvasViewModel, mb.c_2 continuation) {
        super(continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.streamText(null, 0, this);
    }
}
