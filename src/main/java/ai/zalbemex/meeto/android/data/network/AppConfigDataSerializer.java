/*
 * Returns the KSerializer supplied by AppConfigData's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class AppConfigDataSerializer
{

    public final KSerializer serializer()
    {
        return AppConfigData.Companion.serializer();
    }

}
