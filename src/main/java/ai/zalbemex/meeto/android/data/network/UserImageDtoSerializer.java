/*
 * Returns the KSerializer supplied by UserImageDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class UserImageDtoSerializer
{

    public final KSerializer serializer()
    {
        return UserImageDto.Companion.serializer();
    }

}
