/*
 * Returns the KSerializer that LoreWorldEntryDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class LoreWorldEntryDtoSerializer
{

    public final KSerializer serializer()
    {
        return LoreWorldEntryDto.Companion.serializer();
    }

}
