/*
 * Returns the KSerializer supplied by AppearanceDto's companion object, unchanged, on every call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class AppearanceDtoSerializer
{

    public final KSerializer serializer()
    {
        return AppearanceDto.Companion.serializer();
    }

}
