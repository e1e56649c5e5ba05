/*
 * Returns the KSerializer supplied by IdentityDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class IdentityDtoSerializer
{

    public final KSerializer serializer()
    {
        return IdentityDto.Companion.serializer();
    }

}
