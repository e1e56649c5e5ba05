/*
 * Returns the KSerializer that TimelineSnapshotDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class TimelineSnapshotDtoSerializer
{

    public final KSerializer serializer()
    {
        return TimelineSnapshotDto.Companion.serializer();
    }

}
