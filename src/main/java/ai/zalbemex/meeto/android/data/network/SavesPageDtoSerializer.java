/*
 * Returns the KSerializer supplied by SavesPageDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SavesPageDtoSerializer
{

    public final KSerializer serializer()
    {
        return SavesPageDto.Companion.serializer();
    }

}
