/*
 * Returns the KSerializer supplied by HomeFeedData's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class HomeFeedDataSerializer
{

    public final KSerializer serializer()
    {
        return HomeFeedData.Companion.serializer();
    }

}
