/*
 * Returns the KSerializer that ServerEndpointDto's companion object provides, unchanged, on each
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class ServerEndpointDtoSerializer
{

    public final KSerializer serializer()
    {
        return ServerEndpointDto.Companion.serializer();
    }

}
