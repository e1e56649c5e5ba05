/*
 * Returns the KSerializer supplied by LoreTimelineDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LoreTimelineDtoSerializer
{

    public final KSerializer serializer()
    {
        return LoreTimelineDto.Companion.serializer();
    }

}
