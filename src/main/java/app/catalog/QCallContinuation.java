/*
 * Resumes a suspended WorldRepository.getHomeFeed: invokeSuspend keeps the outcome in result, sets
 * label's sign bit and re-enters getHomeFeed with null, null, false and this continuation.
 */
package app.catalog;

/**
 * Continuation for {@link WorldRepository#getHomeFeed}.
 */
public final class QCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;

    public QCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getHomeFeed(null, null, false, this);
    }
}
