/*
 * Keeps resume state for getWorldTimelines: the resume value goes into result, flags gains its
 * sign bit, and getWorldTimelines is called with null and this object.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.getWorldTimelines.
public final class GetWorldTimelinesContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public GetWorldTimelinesContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes; any lower bits of flags stay as they were.
        this.flags |= Integer.MIN_VALUE;
        return owner.getWorldTimelines(null, this);
    }
}
