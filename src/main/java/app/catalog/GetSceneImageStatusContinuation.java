/*
 * Carries the paused state of WorldRepository.getSceneImageStatus and re-enters that method with
 * this object on resume.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import api.ApiException;

public final class GetSceneImageStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorldRepository owner;

    public GetSceneImageStatusContinuation(WorldRepository worldRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = worldRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so only this continuation carries data into the resumed call.
        return this.owner.getSceneImageStatus(null, null, this);
    }
}
