/*
 * Returns the KSerializer supplied by UserSettingsDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class UserSettingsDtoSerializer
{

    public final KSerializer serializer()
    {
        return UserSettingsDto.Companion.serializer();
    }

}
