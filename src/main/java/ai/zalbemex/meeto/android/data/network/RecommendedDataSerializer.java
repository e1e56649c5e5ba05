/*
 * Returns the KSerializer supplied by RecommendedData's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class RecommendedDataSerializer
{

    public final KSerializer serializer()
    {
        return RecommendedData.Companion.serializer();
    }

}
