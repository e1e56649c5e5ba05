/*
 * Returns the KSerializer supplied by VoiceOptionDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class VoiceOptionDtoSerializer
{

    public final KSerializer serializer()
    {
        return VoiceOptionDto.Companion.serializer();
    }

}
