/*
 * Returns the KSerializer supplied by UserImagesDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class UserImagesDtoSerializer
{

    public final KSerializer serializer()
    {
        return UserImagesDto.Companion.serializer();
    }

}
