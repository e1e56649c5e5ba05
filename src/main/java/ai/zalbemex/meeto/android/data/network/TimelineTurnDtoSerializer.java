/*
 * Returns the KSerializer supplied by TimelineTurnDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class TimelineTurnDtoSerializer
{

    public final KSerializer serializer()
    {
        return TimelineTurnDto.Companion.serializer();
    }

}
