/*
 * Returns the KSerializer supplied by ModelOptionDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class ModelOptionDtoSerializer
{

    public final KSerializer serializer()
    {
        return ModelOptionDto.Companion.serializer();
    }

}
