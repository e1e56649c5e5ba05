/*
 * Resumes a suspended searchWorlds call by storing the resume value, setting the sign bit of flags
 * and calling searchWorlds with three nulls, two zeros and this object.
 */
package app.catalog;

import api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for WorldRepository.searchWorlds.
public final class SearchWorldsContinuation extends ContinuationImpl {
    public final WorldRepository owner;
    public int flags;
    public Object result;

    public SearchWorldsContinuation(WorldRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Set before the call, so it is in place when searchWorlds gets this object.
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.searchWorlds(null, null, null, 0, 0, this);
    }
}
