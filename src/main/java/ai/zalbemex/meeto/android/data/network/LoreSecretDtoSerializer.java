/*
 * Returns the KSerializer supplied by LoreSecretDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LoreSecretDtoSerializer
{

    public final KSerializer serializer()
    {
        return LoreSecretDto.Companion.serializer();
    }

}
