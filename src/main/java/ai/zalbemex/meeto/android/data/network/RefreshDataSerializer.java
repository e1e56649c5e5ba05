/*
 * Returns the KSerializer supplied by RefreshData's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class RefreshDataSerializer
{

    public final KSerializer serializer()
    {
        return RefreshData.Companion.serializer();
    }

}
