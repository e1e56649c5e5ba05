/*
 * Carries a suspended createTimeline call between resumptions: invokeSuspend saves the resume
 * value, marks flags and calls createTimeline again with this object as its last argument.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.createTimeline.
public final class BoolCallContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;
    public WorldRepository helper;

    public BoolCallContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, 0x80000000, and keeps the lower bits of flags.
        this.flags |= Integer.MIN_VALUE;
        return owner.createTimeline(null, null, false, this);
    }
}
