/*
 * Resumes a suspended WorldRepository.getRecommendedWorlds: result keeps the outcome, label's sign
 * bit is set, and the method is called again with 0, 0, three nulls and this continuation.
 */
package app.catalog;

/**
 * Continuation for {@link WorldRepository#getRecommendedWorlds}.
 */
public final class UCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public UCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getRecommendedWorlds(0, 0, null, null, null, this);
    }
}
