/*
 * Returns the KSerializer supplied by CommentListDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CommentListDtoSerializer
{

    public final KSerializer serializer()
    {
        return CommentListDto.Companion.serializer();
    }

}
