/*
 * Returns the KSerializer supplied by LoreEndingDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LoreEndingDtoSerializer
{

    public final KSerializer serializer()
    {
        return LoreEndingDto.Companion.serializer();
    }

}
