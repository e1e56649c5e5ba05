/*
 * Decodes a response body into an ApiResponse envelope with the shared ResponseJson instance,
 * using the envelope's companion serializer that serializer() also hands out. Any Throwable thrown
 * while decoding, such as from malformed JSON, is caught and turned into a substitute envelope.
 * Because of that, parseEnvelope returns an ApiResponse instead of throwing on a bad body.
 */
package ai.zalbemex.meeto.android.data.network;

import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonNull;

public final class ApiResponseParser
{

    public final KSerializer serializer()
    {
        return ApiResponse.Companion.serializer();
    }


    public final ApiResponse parseEnvelope(String body)
    {
        Object result;
        try
        {
            result = ApiResponse.ResponseJson.decodeFromString(serializer(), body);
        }
        catch( Throwable exception )
        {
            result = ResultKt.createFailure(exception);
        }
        // Any decoding failure is replaced by a fixed error envelope.
        if( result instanceof Result.Failure )
        {
            result = new ApiResponse(-2, "invalid_envelope", "", JsonNull.INSTANCE);
        }
        return (ApiResponse) result;
    }


}
