/*
 * Returns the KSerializer supplied by CommentUserDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CommentUserDtoSerializer
{

    public final KSerializer serializer()
    {
        return CommentUserDto.Companion.serializer();
    }

}
