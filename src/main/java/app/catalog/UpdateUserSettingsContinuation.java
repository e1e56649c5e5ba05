package app.catalog;

import coroutines.c_2;

// Coroutine continuation for RemoteApiClient.updateUserSettings.
public final class UpdateUserSettingsContinuation extends c_2 {
    public final RemoteApiClient owner;
    public int flags;
    public Object result;

    public UpdateUserSettingsContinuation(RemoteApiClient owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of flags and keeps the lower bits; result is stored before
        // updateUserSettings is re-entered with null arguments.
        this.flags |= Integer.MIN_VALUE;
        return owner.updateUserSettings(null, null, this);
    }
}
