/*
 * Resumes a suspended RemoteApiClient.fetchUserSettings call: invokeSuspend stores the resume
 * value, sets the sign bit of flags and calls fetchUserSettings with this object.
 */
package app.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation for RemoteApiClient.fetchUserSettings.
public final class FetchUserSettingsContinuation extends ContinuationImpl {
    public final RemoteApiClient owner;
    public int flags;
    public Object result;

    public FetchUserSettingsContinuation(RemoteApiClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Assigned before the call so the value is present when fetchUserSettings receives this
        // object.
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.fetchUserSettings(this);
    }
}
