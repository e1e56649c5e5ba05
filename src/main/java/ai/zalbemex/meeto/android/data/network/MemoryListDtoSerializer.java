/*
 * Returns the KSerializer supplied by MemoryListDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class MemoryListDtoSerializer
{

    public final KSerializer serializer()
    {
        return MemoryListDto.Companion.serializer();
    }

}
