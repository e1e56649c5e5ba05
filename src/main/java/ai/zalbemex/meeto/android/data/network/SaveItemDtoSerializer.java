/*
 * Returns the KSerializer supplied by SaveItemDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SaveItemDtoSerializer
{

    public final KSerializer serializer()
    {
        return SaveItemDto.Companion.serializer();
    }

}
