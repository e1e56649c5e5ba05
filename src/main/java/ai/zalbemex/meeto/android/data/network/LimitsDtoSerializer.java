/*
 * Returns the KSerializer supplied by LimitsDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LimitsDtoSerializer
{

    public final KSerializer serializer()
    {
        return LimitsDto.Companion.serializer();
    }

}
