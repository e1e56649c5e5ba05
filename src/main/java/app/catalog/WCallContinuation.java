/*
 * Resumes a suspended WorldRepository.getTimelineSnapshot: the outcome lands in result, label gets
 * its sign bit, and the call is repeated with null and this continuation. name is a String slot
 * kept with it.
 */
package app.catalog;

/**
 * Continuation for {@link WorldRepository#getTimelineSnapshot}.
 */
public final class WCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;
    public String name;

    public WCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getTimelineSnapshot(null, this);
    }
}
