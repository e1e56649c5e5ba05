/*
 * Returns the KSerializer supplied by TurnStartDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class TurnStartDtoSerializer
{

    public final KSerializer serializer()
    {
        return TurnStartDto.Companion.serializer();
    }

}
