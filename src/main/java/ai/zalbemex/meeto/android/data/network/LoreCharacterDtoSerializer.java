/*
 * Returns the KSerializer supplied by LoreCharacterDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LoreCharacterDtoSerializer
{

    public final KSerializer serializer()
    {
        return LoreCharacterDto.Companion.serializer();
    }

}
