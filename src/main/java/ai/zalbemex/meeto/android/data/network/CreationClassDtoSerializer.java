/*
 * Returns the KSerializer supplied by CreationClassDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class CreationClassDtoSerializer
{

    public final KSerializer serializer()
    {
        return CreationClassDto.Companion.serializer();
    }

}
