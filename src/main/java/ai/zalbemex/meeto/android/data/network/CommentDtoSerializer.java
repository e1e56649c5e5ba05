/*
 * Returns the KSerializer supplied by CommentDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CommentDtoSerializer
{

    public final KSerializer serializer()
    {
        return CommentDto.Companion.serializer();
    }

}
