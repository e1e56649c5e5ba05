/*
 * Keeps the paused state of WorldRepository.startSceneImage and re-enters it with this object when
 * resumed.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartSceneImageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorldRepository owner;

    public StartSceneImageContinuation(WorldRepository worldRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = worldRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null and 0 as arguments, so state for the resumed call comes only through this
        // continuation.
        return this.owner.startSceneImage(null, 0, this);
    }
}
