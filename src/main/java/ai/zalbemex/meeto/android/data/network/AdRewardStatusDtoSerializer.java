/*
 * Returns the KSerializer that AdRewardStatusDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class AdRewardStatusDtoSerializer
{

    public final KSerializer serializer()
    {
        return AdRewardStatusDto.Companion.serializer();
    }

}
