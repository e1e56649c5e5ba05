/*
 * Suspend block that copies a captured string into a MutableState and then clears one of three
 * view-model states, picked by the state field. It completes in one step with Unit and has no
 * suspension point. A null string leaves all states unchanged.
 */
package app.canvas;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// When the string is present, stores it in the text state and clears one
// of the view model's states, chosen by {@code state}.
public final class SetTextLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String onTap;
    public final CanvasViewModel errorCode;
    public final MutableState primaryError;
    /**
     * state is fixed at construction and selects the branch in create, invoke and invokeSuspend
     * alike.
     */
    public final int state;

    public SetTextLambda(String s, CanvasViewModel canvasViewModel, MutableState mutableState2, Continuation completion, int state) {
        super(2, completion);
        this.state = state;
        this.onTap = s;
        this.errorCode = canvasViewModel;
        this.primaryError = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps state 0 or 1 but turns any other value into 2, so 7 becomes 2; both reach
        // the default branch, so behaviour is kept. The scope argument is not stored.
        switch (this.state) {
            case 0:
                return new SetTextLambda(this.onTap, this.errorCode, this.primaryError, continuation, 0);
            case 1:
                return new SetTextLambda(this.onTap, this.errorCode, this.primaryError, continuation, 1);
            default:
                return new SetTextLambda(this.onTap, this.errorCode, this.primaryError, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.state) {
            case 0:
                // Every branch does the same thing: cast the first argument to CoroutineScope,
                // build a copy bound to the continuation, and run it with Unit as its result.
                return ((SetTextLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SetTextLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SetTextLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // State 0 clears errorText (info), state 1 clears footer (warning), and any other value
        // clears errorDetail (notice).
        switch (this.state) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the incoming result is a failure, before any state
                // is touched.
                ResultKt.throwOnFailure(obj);
                if (onTap != null) {
                    RoundedCornerShape shape = CanvasScreenKt.getInputShape();
                    // In every branch the text is written first and the view-model state is
                    // cleared second.
                    primaryError.setValue(onTap);
                    errorCode.getErrorText().setValue(null);
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                if (onTap != null) {
                    RoundedCornerShape shape = CanvasScreenKt.getInputShape();
                    primaryError.setValue(onTap);
                    errorCode.getFooter().setValue(null);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                if (onTap != null) {
                    RoundedCornerShape shape = CanvasScreenKt.getInputShape();
                    primaryError.setValue(onTap);
                    errorCode.getErrorDetail().setValue(null);
                }
                return Unit.INSTANCE;
        }
    }
}
