/*
 * Returns the KSerializer supplied by ImageEngineDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class ImageEngineDtoSerializer
{

    public final KSerializer serializer()
    {
        return ImageEngineDto.Companion.serializer();
    }

}
