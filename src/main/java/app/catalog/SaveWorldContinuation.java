package app.catalog;

import api.ApiException;
import coroutines.c_2;

// Coroutine continuation for WorldRepository.saveWorld.
public final class SaveWorldContinuation extends c_2 {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public SaveWorldContinuation(WorldRepository owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ApiException {
        this.result = result;
        // Sets the sign bit of flags and keeps the lower bits; result is stored first, then
        // saveWorld is re-entered with a null argument.
        this.flags |= Integer.MIN_VALUE;
        return owner.saveWorld(null, this);
    }
}
