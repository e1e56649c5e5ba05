/*
 * Holds resume state for deleteSave: each resume stores the incoming value in result, ORs the sign
 * bit into flags and calls deleteSave with null and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.deleteSave.
public final class DeleteSaveContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public DeleteSaveContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Other bits of flags are kept; only the top bit is forced on.
        this.flags |= Integer.MIN_VALUE;
        return owner.deleteSave(null, this);
    }
}
