/*
 * Resumes WorldRepository.getUserImages after suspension: invokeSuspend stores the outcome in
 * result, marks label with its sign bit and calls getUserImages again with 0, 0 and this
 * continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link WorldRepository#getUserImages}.
 */
public final class XCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public XCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getUserImages(0, 0, this);
    }
}
