/*
 * Resumes a suspended deleteSceneImage call by saving the resume value, setting the sign bit of
 * flags and calling deleteSceneImage again with two nulls and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.deleteSceneImage.
public final class DeleteSceneImageContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public DeleteSceneImageContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Set before the call, so it is in place when deleteSceneImage gets this object back.
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.deleteSceneImage(null, null, this);
    }
}
