/*
 * Resumes WorldRepository.getDiscoverGenres after suspension: the outcome goes into result, label
 * gets its sign bit set, and getDiscoverGenres is re-entered with this continuation.
 */
package app.catalog;

/**
 * Continuation for {@link WorldRepository#getDiscoverGenres}.
 */
public final class TCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public TCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getDiscoverGenres(this);
    }
}
