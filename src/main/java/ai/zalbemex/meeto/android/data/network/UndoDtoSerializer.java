/*
 * Returns the KSerializer supplied by UndoDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class UndoDtoSerializer
{

    public final KSerializer serializer()
    {
        return UndoDto.Companion.serializer();
    }

}
