/*
 * Returns the KSerializer supplied by MembershipDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class MembershipDtoSerializer
{

    public final KSerializer serializer()
    {
        return MembershipDto.Companion.serializer();
    }

}
