/*
 * Keeps resume state for saveWorld: the incoming value goes into result, flags gets its sign bit,
 * and saveWorld is re-entered with null and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.saveWorld.
public final class SaveWorldContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public SaveWorldContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // Whatever saveWorld returns is passed straight back to the code that resumed this object.
        return owner.saveWorld(null, this);
    }
}
