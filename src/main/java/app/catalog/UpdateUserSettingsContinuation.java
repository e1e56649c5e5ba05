/*
 * Keeps resume state for RemoteApiClient.updateUserSettings: the resume value goes into result,
 * flags gains its sign bit, and updateUserSettings is called with two nulls.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for RemoteApiClient.updateUserSettings.
public final class UpdateUserSettingsContinuation extends ContinuationImpl {
    public final RemoteApiClient owner;
    public int flags;
    public Object result;

    public UpdateUserSettingsContinuation(RemoteApiClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // Passes this object last and returns the result of updateUserSettings unchanged to
        // whoever resumed it.
        return owner.updateUserSettings(null, null, this);
    }
}
