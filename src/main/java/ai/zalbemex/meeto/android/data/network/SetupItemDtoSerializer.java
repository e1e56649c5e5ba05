/*
 * Returns the KSerializer supplied by SetupItemDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SetupItemDtoSerializer
{

    public final KSerializer serializer()
    {
        return SetupItemDto.Companion.serializer();
    }

}
