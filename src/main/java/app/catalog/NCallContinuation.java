/*
 * Resumes WorldRepository.getDiscover: invokeSuspend records the outcome, flags label with its
 * sign bit and calls getDiscover with this continuation. left and right are two extra
 * WorldRepository slots kept with it.
 */
package app.catalog;

/**
 * Continuation for {@link WorldRepository#getDiscover}.
 */
public final class NCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorldRepository owner;
    public Object result;
    public int label;
    public WorldRepository left;
    public WorldRepository right;

    public NCallContinuation(WorldRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.getDiscover(this);
    }
}
