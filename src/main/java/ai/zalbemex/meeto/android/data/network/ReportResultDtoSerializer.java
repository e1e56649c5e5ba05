/*
 * Returns the KSerializer supplied by ReportResultDto's companion object, unchanged, on every
 * call.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlinx.serialization.KSerializer;

public final class ReportResultDtoSerializer
{

    public final KSerializer serializer()
    {
        return ReportResultDto.Companion.serializer();
    }

}
