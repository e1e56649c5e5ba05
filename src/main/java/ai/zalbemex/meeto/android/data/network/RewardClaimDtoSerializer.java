/*
 * Returns the KSerializer supplied by RewardClaimDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class RewardClaimDtoSerializer
{

    public final KSerializer serializer()
    {
        return RewardClaimDto.Companion.serializer();
    }

}
