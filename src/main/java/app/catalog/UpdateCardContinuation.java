package app.catalog;

import api.ApiException;
import coroutines.c_2;

// Coroutine continuation for WorldRepository.updateCard.
public final class UpdateCardContinuation extends c_2 {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public UpdateCardContinuation(WorldRepository owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ApiException {
        this.result = result;
        // Sets the sign bit of flags and keeps the lower bits; result is stored first, then
        // updateCard is re-entered with null arguments.
        this.flags |= Integer.MIN_VALUE;
        return owner.updateCard(null, null, this);
    }
}
