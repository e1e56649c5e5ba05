/*
 * Returns the KSerializer supplied by MaintenanceDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class MaintenanceDtoSerializer
{

    public final KSerializer serializer()
    {
        return MaintenanceDto.Companion.serializer();
    }

}
