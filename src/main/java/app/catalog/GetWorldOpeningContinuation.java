/*
 * Carries the paused state of WorldRepository.getWorldOpening and re-enters it with this object
 * when resumed.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import api.ApiException;

public final class GetWorldOpeningContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorldRepository owner;

    public GetWorldOpeningContinuation(WorldRepository worldRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = worldRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The argument is null here, so the resumed call gets its data only through this
        // continuation.
        return this.owner.getWorldOpening(null, this);
    }
}
