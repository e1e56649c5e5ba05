/*
 * Returns the KSerializer supplied by SettingsDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SettingsDtoSerializer
{

    public final KSerializer serializer()
    {
        return SettingsDto.Companion.serializer();
    }

}
