/*
 * Returns the KSerializer supplied by VoiceCatalogDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class VoiceCatalogDtoSerializer
{

    public final KSerializer serializer()
    {
        return VoiceCatalogDto.Companion.serializer();
    }

}
