/*
 * Returns the KSerializer supplied by MineWorldDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class MineWorldDtoSerializer
{

    public final KSerializer serializer()
    {
        return MineWorldDto.Companion.serializer();
    }

}
