/*
 * Holds resume state for likeWorld: each resume stores the incoming value, ORs the sign bit into
 * flags and calls likeWorld with null, false and this continuation.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.likeWorld.
public final class LikeWorldContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public LikeWorldContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored first, so it is already set when likeWorld receives this object.
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.likeWorld(null, false, this);
    }
}
