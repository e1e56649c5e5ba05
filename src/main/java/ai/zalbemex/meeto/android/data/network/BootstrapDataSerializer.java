/*
 * Returns the KSerializer supplied by BootstrapData's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class BootstrapDataSerializer
{

    public final KSerializer serializer()
    {
        return BootstrapData.Companion.serializer();
    }

}
