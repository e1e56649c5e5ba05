/*
 * Returns the KSerializer that CreateTimelineDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CreateTimelineDtoSerializer
{

    public final KSerializer serializer()
    {
        return CreateTimelineDto.Companion.serializer();
    }

}
