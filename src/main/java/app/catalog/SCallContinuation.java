/*
 * Resumes a suspended WorldRepository.getMyWorlds: invokeSuspend saves the outcome in result, sets
 * the sign bit of label and calls getMyWorlds again, passing this object as its continuation.
 */
package app.catalog;

import api.ApiException;

/**
 * Continuation for {@link WorldRepository#getMyWorlds}.
 */
public final class SCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public SCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getMyWorlds(this);
    }
}
