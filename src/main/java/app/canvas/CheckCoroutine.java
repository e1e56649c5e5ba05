package app.canvas;

/**
 * Variant 0 runs the action when retryCount is positive; variant 1 runs it when isTrimmed is true.
 */
public final class CheckCoroutine extends mb.i_2 implements tb.e_2 {
    public final int variant;
    public final CanvasViewModel viewModel;
    public final tb.a_2 onAction;

    public CheckCoroutine(CanvasViewModel canvasViewModel, tb.a_2 onAction, kb.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = canvasViewModel;
        this.onAction = onAction;
    }

    @Override
    public final kb.c_2 create(Object obj, kb.c_2 continuation) {
        // The copy keeps the view model, action and variant and binds only the new continuation.
        switch (this.variant) {
            case 0:
                return new CheckCoroutine(this.viewModel, this.onAction, continuation, 0);
            default:
                return new CheckCoroutine(this.viewModel, this.onAction, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        fc.y_2 coroutineScope = (fc.y_2) obj;
        kb.c_2 continuation = (kb.c_2) obj2;
        switch (i) {
            case 0:
                return ((CheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(gb.z_2.a);
            default:
                return ((CheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(gb.z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        gb.z_2 unit = gb.z_2.a;
        tb.a_2 action = this.onAction;
        CanvasViewModel canvasViewModel = this.viewModel;
        switch (i) {
            case 0:
                lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
                fd.d_2.Z(obj);
                // A count of zero or less skips the action. The value is read once, when the
                // coroutine runs.
                if (((Number) canvasViewModel.retryCount.getValue()).intValue() > 0) {
                    action.invoke();
                }
                return unit;
            default:
                lb.a_2 coroutineSingletons2 = lb.a_2.COROUTINE_SUSPENDED;
                fd.d_2.Z(obj);
                // A false flag does nothing. The action runs at most once per launch.
                if (((Boolean) canvasViewModel.isTrimmed.getValue()).booleanValue()) {
                    action.invoke();
                }
                return unit;
        }
    }
}
