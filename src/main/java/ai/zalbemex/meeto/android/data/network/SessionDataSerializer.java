/*
 * Returns the KSerializer supplied by SessionData's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class SessionDataSerializer
{

    public final KSerializer serializer()
    {
        return SessionData.Companion.serializer();
    }

}
