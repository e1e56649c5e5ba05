/*
 * Returns the KSerializer supplied by LikeResultDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LikeResultDtoSerializer
{

    public final KSerializer serializer()
    {
        return LikeResultDto.Companion.serializer();
    }

}
