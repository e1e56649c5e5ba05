/*
 * Returns the KSerializer supplied by ContextOptionDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class ContextOptionDtoSerializer
{

    public final KSerializer serializer()
    {
        return ContextOptionDto.Companion.serializer();
    }

}
