/*
 * Returns the KSerializer supplied by LoreNodeDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LoreNodeDtoSerializer
{

    public final KSerializer serializer()
    {
        return LoreNodeDto.Companion.serializer();
    }

}
