/*
 * Returns the KSerializer supplied by CreateWorldDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CreateWorldDtoSerializer
{

    public final KSerializer serializer()
    {
        return CreateWorldDto.Companion.serializer();
    }

}
