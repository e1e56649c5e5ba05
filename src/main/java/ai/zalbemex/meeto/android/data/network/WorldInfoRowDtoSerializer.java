/*
 * Returns the KSerializer supplied by WorldInfoRowDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class WorldInfoRowDtoSerializer
{

    public final KSerializer serializer()
    {
        return WorldInfoRowDto.Companion.serializer();
    }

}
