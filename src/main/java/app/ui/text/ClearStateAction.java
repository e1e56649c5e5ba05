/*
 * Coroutine body that sets a MutableState to null when it holds a value, and it runs to completion
 * without suspending. create copies state and enabled into a new instance for each start. invoke
 * runs that instance's invokeSuspend once with Unit.
 */
package app.ui.text;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

public final class ClearStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public final boolean enabled;

    public ClearStateAction(MutableState state, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearStateAction(this.state, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearStateAction action = (ClearStateAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed on resume is rethrown here, before the state is touched.
        ResultKt.throwOnFailure(result);
        MutableState state = this.state;
        // When the state is already null, no write is made.
        if (state.getValue() != null) {
            state.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
