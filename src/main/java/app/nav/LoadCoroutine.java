/*
 * Wraps CooldownViewModel calls as a two-argument suspend lambda whose kind picks the call: kind 0
 * sends a code once by raising cooldownActive first, kind 1 sends a code every time, and other
 * kinds call startCooldown(false). create copies the lambda with its kind and view model onto a
 * new continuation, and invoke runs that copy's body straight away, since no branch suspends.
 */
package app.nav;

import app.sync.CooldownViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int kind;
    public final CooldownViewModel viewModel;

    /**
     * Arity 2 matches the CoroutineScope and Continuation pair that invoke receives.
     */
    public LoadCoroutine(CooldownViewModel cooldownViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = cooldownViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; the copy keeps only the kind and view model.
        switch (this.kind) {
            case 0:
                return new LoadCoroutine(this.viewModel, continuation, 0);
            case 1:
                return new LoadCoroutine(this.viewModel, continuation, 1);
            default:
                return new LoadCoroutine(this.viewModel, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        LoadCoroutine result;
        Object invokeSuspend;
        switch (this.kind) {
            case 0:
                // The created copy runs synchronously here; its own result is discarded and the
                // Unit held in the shared variable is what invoke returns.
                result = (LoadCoroutine) create((CoroutineScope) p0, (Continuation) p1);
                invokeSuspend = Unit.INSTANCE;
                result.invokeSuspend(invokeSuspend);
                break;
            case 1:
                result = (LoadCoroutine) create((CoroutineScope) p0, (Continuation) p1);
                invokeSuspend = Unit.INSTANCE;
                result.invokeSuspend(invokeSuspend);
                break;
            default:
                result = (LoadCoroutine) create((CoroutineScope) p0, (Continuation) p1);
                invokeSuspend = Unit.INSTANCE;
                result.invokeSuspend(invokeSuspend);
                break;
        }
        return invokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Every branch hands the resume value to throwOnFailure before touching the view model.
                ResultKt.throwOnFailure(obj);
                // With cooldownActive false the flag is set before sendCode, so a second run finds
                // it true and does nothing; nothing in this class clears it again.
                if (!this.viewModel.cooldownActive) {
                    this.viewModel.cooldownActive = true;
                    this.viewModel.sendCode();
                    break;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                this.viewModel.sendCode();
                break;
            default:
                ResultKt.throwOnFailure(obj);
                this.viewModel.startCooldown(false);
                break;
        }
        return unit;
    }
}
