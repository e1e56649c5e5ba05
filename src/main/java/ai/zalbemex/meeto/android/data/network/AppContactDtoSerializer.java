/*
 * Returns the KSerializer supplied by AppContactDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class AppContactDtoSerializer
{

    public final KSerializer serializer()
    {
        return AppContactDto.Companion.serializer();
    }

}
