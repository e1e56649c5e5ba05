/*
 * Keeps resume state for deleteCard: invokeSuspend records the resume value, sets the sign bit of
 * flags and re-enters deleteCard with two nulls and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.deleteCard.
public final class DeleteCardContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public DeleteCardContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // Returns whatever deleteCard returns, so the caller gets its result or suspension marker
        // unchanged.
        return owner.deleteCard(null, null, this);
    }
}
