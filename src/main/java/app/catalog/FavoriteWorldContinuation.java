/*
 * Holds resume state for favoriteWorld: each resume saves the incoming value, ORs the sign bit
 * into flags and calls favoriteWorld with null, false and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.favoriteWorld.
public final class FavoriteWorldContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public FavoriteWorldContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // The result of favoriteWorld is passed straight back to the code that resumed this
        // object.
        return owner.favoriteWorld(null, false, this);
    }
}
