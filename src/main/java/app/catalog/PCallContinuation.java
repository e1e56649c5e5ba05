/*
 * Resumes WorldRepository.getHistory after suspension: result takes the outcome, label gets its
 * sign bit, and getHistory is called again with null, null, 0, 0 and this continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link WorldRepository#getHistory}.
 */
public final class PCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public PCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getHistory(null, null, 0, 0, this);
    }
}
