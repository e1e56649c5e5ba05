/*
 * Keeps the paused state of WorldRepository.initializeTimeline and calls it again with this object
 * on resume.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitializeTimelineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorldRepository owner;

    public InitializeTimelineContinuation(WorldRepository worldRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = worldRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null as the argument, leaving this continuation as the only carrier of state into
        // the call.
        return this.owner.initializeTimeline(null, this);
    }
}
