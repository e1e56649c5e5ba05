/*
 * Resumes WorldRepository.getWorldCards after it suspends: the outcome goes into result, label
 * gets its sign bit set, and getWorldCards runs again with a null argument and this object as
 * continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link WorldRepository#getWorldCards}.
 */
public final class MCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public MCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getWorldCards(null, this);
    }
}
