/*
 * Wraps one realtime event, holding its raw JSON payload and letting callers either decode it into
 * a typed class or read single int or string fields by key.
 */
package ai.zalbemex.meeto.android.data.realtime

import ai.zalbemex.meeto.android.data.network.ApiResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

@Serializable
data class RealtimeEnvelope(
    @SerialName("event_id") val eventId: String,
    val type: String,
    val seq: Int,
    val payload: JsonObject,
    val ts: Long,
) {
    // Returns null when the payload cannot be decoded as T.
    inline fun <reified T> decodePayload(): T? = runCatching {
        ApiResponse.ResponseJson.decodeFromJsonElement<T>(payload)
    }.getOrNull()

    /**
     * A missing key gives null, but a key holding an object or array makes jsonPrimitive throw
     * rather than return null.
     */
    fun payloadInt(key: String): Int? = payload[key]?.jsonPrimitive?.intOrNull

    fun payloadString(key: String): String? = payload[key]?.jsonPrimitive?.contentOrNull
}
