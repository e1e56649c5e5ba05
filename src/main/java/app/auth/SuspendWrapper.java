/*
 * Continuation state for AuthViewModel.runCountdown. invokeSuspend saves the resumed result, marks
 * label, and calls runCountdown again with this object so that it continues from its saved label.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapper extends ContinuationImpl {
    public AuthViewModel owner;
    public Object result;
    public int label;
    public final AuthViewModel receiver;

    public SuspendWrapper(AuthViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.receiver.runCountdown(this);
    }

}
