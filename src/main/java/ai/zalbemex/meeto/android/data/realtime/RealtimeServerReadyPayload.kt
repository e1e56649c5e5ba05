/*
 * Holds a connection id, server time, heartbeat and offline-grace timings, and accepted event
 * types, decoded by kotlinx.serialization from snake_case JSON keys.
 */
package ai.zalbemex.meeto.android.data.realtime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to a 15 s heartbeat interval, 45 s heartbeat
 * timeout, 90 s offline grace, or empty and zero values.
 */
@Serializable
internal data class RealtimeServerReadyPayload(
    @SerialName("connection_id") val connectionId: String = "",
    @SerialName("server_time") val serverTime: Long = 0L,
    @SerialName("heartbeat_interval_ms") val heartbeatIntervalMs: Int = 15_000,
    @SerialName("heartbeat_timeout_ms") val heartbeatTimeoutMs: Int = 45_000,
    @SerialName("offline_grace_ms") val offlineGraceMs: Int = 90_000,
    @SerialName("accepted_event_types") val acceptedEventTypes: List<String> = emptyList(),
)
