/*
 * Keeps resume state for deleteWorld: invokeSuspend stores the resume value, marks flags with the
 * sign bit and calls deleteWorld with null and this continuation.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.deleteWorld.
public final class DeleteWorldContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public DeleteWorldContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // The return value of deleteWorld is handed back unchanged to whoever resumed this object.
        return owner.deleteWorld(null, this);
    }
}
