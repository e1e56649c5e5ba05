/*
 * Checks a CanvasViewModel state once and runs a callback when it holds: variant 0 invokes
 * onAction when the retry count is above zero, and any other variant invokes it when isTrimmed is
 * true. create copies the view model and callback into a fresh instance for the given
 * continuation, and invoke builds that copy and runs invokeSuspend with Unit straight away. No
 * branch suspends, so each run returns Unit after one check.
 */
package app.canvas;

public final class CheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int variant;
    public final CanvasViewModel viewModel;
    public final kotlin.jvm.functions.Function0 onAction;

    public CheckCoroutine(CanvasViewModel canvasViewModel, kotlin.jvm.functions.Function0 onAction, kotlin.coroutines.Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = canvasViewModel;
        this.onAction = onAction;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Any nonzero variant is copied as 1, so only the values 0 and 1 exist after create.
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
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                return ((CheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((CheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 action = this.onAction;
        CanvasViewModel canvasViewModel = this.viewModel;
        switch (i) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the coroutine was resumed with a failure, so the
                // check is skipped on an error result.
                kotlin.ResultKt.throwOnFailure(obj);
                // The value is read as a Number: a retry count of 0 skips onAction, while 1 or
                // more invokes it once.
                if (((Number) canvasViewModel.getRetryCount().getValue()).intValue() > 0) {
                    action.invoke();
                }
                return unit;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // The value is cast to Boolean, so the state must hold a non-null Boolean or this
                // line throws.
                if (((Boolean) canvasViewModel.isTrimmed().getValue()).booleanValue()) {
                    action.invoke();
                }
                return unit;
        }
    }
}
