/*
 * Returns the KSerializer that AccountDeletedDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class AccountDeletedDtoSerializer
{

    public final KSerializer serializer()
    {
        return AccountDeletedDto.Companion.serializer();
    }

}
