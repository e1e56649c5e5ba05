/*
 * Returns the KSerializer supplied by WorldDraftDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class WorldDraftDtoSerializer
{

    public final KSerializer serializer()
    {
        return WorldDraftDto.Companion.serializer();
    }

}
