/*
 * Resumes a suspended WorldRepository.getWorldDraft: the resumed outcome is saved in result, the
 * sign bit of label is set, and getWorldDraft is entered again with null and this continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link WorldRepository#getWorldDraft}.
 */
public final class OCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public OCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getWorldDraft(null, this);
    }
}
