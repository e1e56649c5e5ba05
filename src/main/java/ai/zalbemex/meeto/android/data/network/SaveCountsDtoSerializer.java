/*
 * Returns the KSerializer supplied by SaveCountsDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SaveCountsDtoSerializer
{

    public final KSerializer serializer()
    {
        return SaveCountsDto.Companion.serializer();
    }

}
