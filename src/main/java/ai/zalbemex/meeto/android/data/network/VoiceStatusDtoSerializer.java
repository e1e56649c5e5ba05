/*
 * Returns the KSerializer supplied by VoiceOptionDto's sibling VoiceStatusDto companion object,
 * unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class VoiceStatusDtoSerializer
{

    public final KSerializer serializer()
    {
        return VoiceStatusDto.Companion.serializer();
    }

}
