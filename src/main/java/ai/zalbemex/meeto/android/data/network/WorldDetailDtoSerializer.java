/*
 * Returns the KSerializer supplied by WorldDetailDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class WorldDetailDtoSerializer
{

    public final KSerializer serializer()
    {
        return WorldDetailDto.Companion.serializer();
    }

}
