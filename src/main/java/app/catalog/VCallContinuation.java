/*
 * Resumes WorldRepository.getSaves after it suspends: invokeSuspend records the outcome, sets the
 * sign bit of label and re-enters getSaves with null, 0, 0 and this continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link WorldRepository#getSaves}.
 */
public final class VCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public VCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getSaves(null, 0, 0, this);
    }
}
