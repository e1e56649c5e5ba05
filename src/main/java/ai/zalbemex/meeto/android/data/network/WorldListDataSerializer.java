/*
 * Returns the KSerializer supplied by WorldListData's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class WorldListDataSerializer
{

    public final KSerializer serializer()
    {
        return WorldListData.Companion.serializer();
    }

}
