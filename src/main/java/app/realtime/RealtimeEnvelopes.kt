package app.realtime

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.realtime.RealtimeEnvelope
import kotlinx.serialization.json.JsonObject
import java.util.Locale
import java.util.UUID

/**
 * A client envelope: "evtc_" plus 32 lowercase hex characters as its id, seq 0, the time now.
 */
fun encodeRealtimeEnvelope(type: String, payload: JsonObject): String {
    val id = "evtc_" + UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
    val envelope = RealtimeEnvelope(id, type, 0, payload, System.currentTimeMillis())
    return ApiResponse.ResponseJson.encodeToString(RealtimeEnvelope.serializer(), envelope)
}
