/*
 * Returns the KSerializer supplied by RewardDayDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class RewardDayDtoSerializer
{

    public final KSerializer serializer()
    {
        return RewardDayDto.Companion.serializer();
    }

}
