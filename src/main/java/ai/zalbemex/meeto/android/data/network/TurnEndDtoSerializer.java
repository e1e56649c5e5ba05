/*
 * Returns the KSerializer supplied by TurnEndDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class TurnEndDtoSerializer
{

    public final KSerializer serializer()
    {
        return TurnEndDto.Companion.serializer();
    }

}
