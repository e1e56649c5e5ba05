/*
 * Continuation for ModelTierRepository.loadModelTiers: when resumed, it records the result and
 * calls that method again with itself.
 */
package app.canvas;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of {@link ModelTierRepository#loadModelTiers}; resuming calls
 * that method again with this continuation.
 */
public final class SuspendingContinuation extends ContinuationImpl {

    public final ModelTierRepository parent;

    public SuspendingContinuation(ModelTierRepository parent,
                                  ContinuationImpl delegate) {
        super(delegate);
        this.parent = parent;
    }

    public Object data;
    /**
     * target is not written inside this class.
     */
    public ModelTierRepository target;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the other bits, so label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return parent.loadModelTiers(this);
    }
}
