package app.ui.text;

import fc.CoroutineScope;
import gb.Unit;
import kb.Continuation;
import lb.CoroutineSingletons;
import coroutines.SuspendLambda;
import tb.ComposeFunction2;
import w1.MutableState2;
import app.util2.AppUtils;

/**
 * A suspend block that clears state to null when it holds a value. It never suspends.
 */
public final class ClearStateAction extends SuspendLambda implements ComposeFunction2 {
    public final MutableState2 state;
    public final boolean enabled;

    public ClearStateAction(MutableState2 state, boolean enabled, Continuation continuation) {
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
        // Runs the body directly and returns Unit whatever invokeSuspend yields.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before state is touched.
        AppUtils.throwIfFailure(result);
        MutableState2 state = this.state;
        // setValue is skipped when state is already null, so no redundant write happens.
        if (state.getValue() != null) {
            state.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
