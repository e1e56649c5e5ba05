/*
 * Returns the KSerializer supplied by UserDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class UserDtoSerializer
{

    public final KSerializer serializer()
    {
        return UserDto.Companion.serializer();
    }

}
