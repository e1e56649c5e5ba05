/*
 * Returns the KSerializer supplied by MineWorldListDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class MineWorldListDtoSerializer
{

    public final KSerializer serializer()
    {
        return MineWorldListDto.Companion.serializer();
    }

}
