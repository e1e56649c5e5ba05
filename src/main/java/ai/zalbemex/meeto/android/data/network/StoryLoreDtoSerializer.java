/*
 * Returns the KSerializer supplied by StoryLoreDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class StoryLoreDtoSerializer
{

    public final KSerializer serializer()
    {
        return StoryLoreDto.Companion.serializer();
    }

}
