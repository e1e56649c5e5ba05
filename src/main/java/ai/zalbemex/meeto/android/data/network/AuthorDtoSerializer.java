/*
 * Returns the KSerializer supplied by AuthorDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class AuthorDtoSerializer
{

    public final KSerializer serializer()
    {
        return AuthorDto.Companion.serializer();
    }

}
