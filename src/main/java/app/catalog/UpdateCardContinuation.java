/*
 * Holds resume state for updateCard: each resume stores the incoming value, ORs the sign bit into
 * flags and calls updateCard with two nulls and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.updateCard.
public final class UpdateCardContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public UpdateCardContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is forced on; the lower bits of flags are kept.
        this.flags |= Integer.MIN_VALUE;
        return owner.updateCard(null, null, this);
    }
}
