package ai.zalbemex.meeto.android.data.network;

import app.util2.AppUtils;
import core.NullCheck;
import kotlinx.serialization.KSerializer;

public final class ApiResponseParser
{

    /**
     * Returns the shared ApiResponse serializer that parseEnvelope decodes with.
     */
    public final KSerializer serializer()
    {
        return ApiResponse.$serializer.INSTANCE;
    }


    /**
     * Every Throwable from decoding, Errors included, is caught here instead of reaching the
     * caller.
     */
    public final ApiResponse parseEnvelope(String body)
    {
        Object result;
        try
        {
            result = ApiResponse.ResponseJson.decode(body, serializer());
        }
        catch( Throwable exception )
        {
            result = AppUtils.preFailing(exception);
        }
        // Any decoding failure is replaced by a fixed error envelope.
        if( NullCheck.exceptionOrNull(result) != null )
        {
            result = new ApiResponse(-2, "invalid_envelope", null, null, 12, null);
        }
        return (ApiResponse) result;
    }


}
