/*
 * Keeps one WebSocket session to a realtime server alive and routes its events into SessionState.
 * connect launches doConnect, whose listener moves messages, closes and failures onto the
 * main-thread scope, so handleMessage and handleClosed run on one thread and share socket,
 * reconnectAttempts and the job fields without locks. handleMessage decodes each envelope, drops
 * repeated event ids, tracks the highest seq and dispatches by type; server.ready answers with
 * client.hello and starts the heartbeat. Closes, failed sends and heartbeat timeouts go through
 * scheduleReconnect, whose backoff resets on the next server.ready, and nothing reconnects unless
 * active is true.
 */
package app.dispatch

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.realtime.RealtimeEnvelope
import ai.zalbemex.meeto.android.data.realtime.RealtimeLoreUpdatedPayload
import ai.zalbemex.meeto.android.data.realtime.RealtimeServerReadyPayload
import ai.zalbemex.meeto.android.data.realtime.RealtimeSystemErrorPayload
import ai.zalbemex.meeto.android.data.realtime.RealtimeToastShowPayload
import ai.zalbemex.meeto.android.data.realtime.RealtimeWalletCreditsChangedPayload
import api.ApiClient
import app.session.RealtimeConfig
import app.session.SessionState
import app.util.RecentEventCache
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

private const val NORMAL_CLOSURE_STATUS: Int = 1000
internal const val GOING_AWAY_STATUS: Int = 1001
private const val TOKEN_EXPIRED_STATUS: Int = 1008
private const val FORBIDDEN_STATUS: Int = 4003
private const val RECENT_EVENT_CACHE_CAPACITY: Int = 8

class RealtimeClient(
    val sessionState: SessionState,
    val config: RealtimeConfig,
) {
    /**
     * The live socket; handleClosed compares callbacks against it by identity, so clearing or
     * replacing it makes late callbacks from an old socket no-ops.
     */
    var socket: WebSocket? = null
    /**
     * Gate for connect, scheduleReconnect and the heartbeat loop; shutdown clears it so pending
     * closes do not reconnect.
     */
    var active: Boolean = false
    var reconnectAttempts: Int = 0
    var reconnectJob: Job? = null
    var heartbeatJob: Job? = null
    /**
     * Highest positive seq received, sent back as last_seq in client.hello; stays null until such
     * a seq arrives.
     */
    var lastSeq: Int? = null

    val socketFactory: (RealtimeConfig, WebSocketListener) -> WebSocket =
        { realtimeConfig, listener -> realtimeConfig.openSocket(listener) }
    val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * SupervisorJob keeps one failing handler coroutine from cancelling the others, and
     * Main.immediate runs all state changes on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Both values stay null until server.ready supplies them, and runHeartbeat exits at once while
     * intervalMs is null.
     */
    var heartbeatConfig: HeartbeatConfig =
        HeartbeatConfig(intervalMs = null, timeoutMs = null)

    /**
     * Refreshed only by incoming messages that decode, never by sends, so the heartbeat timeout
     * measures silence from the server.
     */
    var lastActivityMillis: Long = clock()
    val recentEventIds: RecentEventCache = RecentEventCache(RECENT_EVENT_CACHE_CAPACITY)

    fun handleMessage(text: String) {
        val envelope =
            runCatching {
                ApiResponse.ResponseJson.decodeFromString(RealtimeEnvelope.serializer(), text)
            }.getOrNull() ?: return
        // Activity is recorded before the duplicate check, so a repeated event still counts as a
        // sign of life.
        lastActivityMillis = clock()
        // Events already seen (by event id) are ignored.
        if (recentEventIds.contains(envelope.eventId)) return
        recentEventIds.add(envelope.eventId)
        if (envelope.seq > 0) {
            // Keeps the maximum, so out-of-order events never lower it: with lastSeq null, seq 5
            // sets 5, and a later seq 3 leaves 5.
            lastSeq = max(lastSeq ?: 0, envelope.seq)
        }
        // Types not listed here fall through with no effect.
        when (envelope.type) {
            "system.error" -> handleSystemError(envelope.payload)
            "lore.updated" -> handleLoreUpdated(envelope.payload)
            "toast.show" -> handleToastShow(envelope.payload)
            "wallet.credits_changed" -> handleWalletCreditsChanged(envelope.payload)
            "ping" -> handlePing(envelope.eventId)
            "pong" -> Unit
            "server.ready" -> handleServerReady(envelope.payload)
            "user.info_updated" -> handleUserInfoUpdated()
        }
    }

    fun handleClosed(webSocket: WebSocket, code: Int) {
        // Callbacks from a socket already dropped by disconnect or replaced by a newer connect
        // stop here.
        if (socket !== webSocket) return
        heartbeatJob?.cancel()
        heartbeatJob = null
        socket = null
        // After shutdown, or on a normal 1000 close, the socket is only torn down.
        if (!active || code == NORMAL_CLOSURE_STATUS) return
        when (code) {
            // Token-related closes reconnect right away; 4003 does not reconnect.
            TOKEN_EXPIRED_STATUS, 4001 -> connect()
            FORBIDDEN_STATUS -> Unit
            else -> scheduleReconnect(false)
        }
    }

    fun connect() {
        if (!active) return
        reconnectJob?.cancel()
        // Cancelling first leaves at most one pending connect or backoff job.
        reconnectJob = scope.launch { doConnect() }
    }

    fun shutdown() {
        // Cleared before closing so the resulting close callback and any pending reconnect do
        // nothing.
        active = false
        reconnectJob?.cancel()
        reconnectJob = null
        disconnect(GOING_AWAY_STATUS, "going_away")
    }

    fun disconnect(code: Int, reason: String) {
        socket?.close(code, reason)
        heartbeatJob?.cancel()
        heartbeatJob = null
        // Nulled right after close, so by the time the queued onClosed reaches handleClosed the
        // identity check ignores it.
        socket = null
    }

    fun scheduleReconnect(resetAttempts: Boolean) {
        if (!active) return
        if (resetAttempts) {
            reconnectAttempts = 0
        }
        reconnectJob?.cancel()
        // Exponential backoff, capped at 30 seconds.
        val delayMs = min(30.0, 2.0.pow(reconnectAttempts)).times(1000).toLong()
        // The counter keeps climbing across failures until server.ready or resetAttempts sets it
        // back to 0.
        reconnectAttempts += 1
        reconnectJob = scope.launch {
            delay(delayMs)
            connect()
        }
    }

    private fun doConnect() {
        val listener =
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    // OkHttp calls the listener on its own thread, so work is moved onto scope
                    // before touching shared fields.
                    scope.launch { handleMessage(text) }
                }

                // The server's close is answered, so onClosed follows with the server's code.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(NORMAL_CLOSURE_STATUS, null)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    scope.launch { handleClosed(webSocket, code) }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    // 1006: abnormal closure
                    scope.launch { handleClosed(webSocket, 1006) }
                }
            }
        socket = socketFactory(config, listener)
    }

    private fun handleServerReady(payloadRaw: JsonObject) {
        // A ready server ends the failure streak, so the next reconnect starts again at a
        // one-second delay.
        reconnectAttempts = 0
        val payload =
            runCatching {
                ApiResponse.ResponseJson.decodeFromJsonElement(
                    RealtimeServerReadyPayload.serializer(),
                    payloadRaw,
                )
            }.getOrNull()
        // If the payload fails to decode both values become null and no heartbeat runs for this
        // connection.
        heartbeatConfig =
            HeartbeatConfig(
                intervalMs = payload?.heartbeatIntervalMs,
                timeoutMs = payload?.heartbeatTimeoutMs,
            )
        // ApiClient.clientInfo must be set before server.ready arrives, or the !! throws inside
        // the scope coroutine.
        val info = ApiClient.clientInfo!!
        val payloadData =
            JsonObject(
                buildMap<String, JsonElement> {
                    put("platform", JsonPrimitive("android"))
                    put("client_version", JsonPrimitive(info.clientVersion))
                    if (info.clientBuild.isNotBlank()) {
                        put("client_build", JsonPrimitive(info.clientBuild))
                    }
                    if (info.deviceId.isNotBlank()) {
                        put("device_id", JsonPrimitive(info.deviceId))
                    }
                    // Reports the highest seq seen before this connection, omitted on a first
                    // connection.
                    lastSeq?.let { put("last_seq", JsonPrimitive(it)) }
                },
            )
        send(AppUtils.encodeClientEnvelope(type = "client.hello", payload = payloadData))
        heartbeatJob?.cancel()
        // Any heartbeat from an earlier ready is cancelled so only one loop pings this socket.
        heartbeatJob = scope.launch { runHeartbeat() }
    }

    private fun handlePing(eventId: String?) {
        val payloadData =
            JsonObject(
                buildMap<String, JsonElement> {
                    // Uses the system clock directly, not the injected clock.
                    put("sent_at", JsonPrimitive(System.currentTimeMillis()))
                    if (!eventId.isNullOrBlank()) {
                        put("reply_to", JsonPrimitive(eventId))
                    }
                },
            )
        send(AppUtils.encodeClientEnvelope(type = "pong", payload = payloadData))
    }

    private fun handleToastShow(payloadRaw: JsonObject) {
        val payload =
            runCatching {
                ApiResponse.ResponseJson.decodeFromJsonElement(
                    RealtimeToastShowPayload.serializer(),
                    payloadRaw,
                )
            }.getOrNull() ?: return
        // Each toast replaces the previous value in toastState.
        sessionState.toastState.value =
            RealtimeToastEvent(
                message = payload.message,
                level = payload.level,
                durationMs = payload.durationMs,
            )
    }

    private fun handleUserInfoUpdated() {
        sessionState.fetchAndApplyUser()
    }

    private fun handleLoreUpdated(payloadRaw: JsonObject) {
        val payload =
            runCatching {
                ApiResponse.ResponseJson.decodeFromJsonElement(
                    RealtimeLoreUpdatedPayload.serializer(),
                    payloadRaw,
                )
            }.getOrNull() ?: return
        // Events with a blank timeline id are dropped without invalidating anything.
        if (payload.timelineId.isBlank()) return
        sessionState.invalidateLoreTimeline(payload.timelineId, payload.seq)
    }

    private fun handleWalletCreditsChanged(payloadRaw: JsonObject) {
        val payload =
            runCatching {
                ApiResponse.ResponseJson.decodeFromJsonElement(
                    RealtimeWalletCreditsChangedPayload.serializer(),
                    payloadRaw,
                )
            }.getOrNull() ?: return
        sessionState.wallet.updateCredits(payload.balance)
    }

    private fun handleSystemError(payloadRaw: JsonObject) {
        val payload =
            runCatching {
                ApiResponse.ResponseJson.decodeFromJsonElement(
                    RealtimeSystemErrorPayload.serializer(),
                    payloadRaw,
                )
            }.getOrNull() ?: return
        // Other error codes are ignored. Because disconnect clears socket first, its close
        // callback cannot trigger a second reconnect.
        // The token is renewed before the reconnect, so the new socket authenticates with a
        // fresh one.
        if (payload.code == "token_expired") {
            disconnect(TOKEN_EXPIRED_STATUS, "token_expired")
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = HeartbeatCoroutine(0, this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    private suspend fun runHeartbeat() {
        val intervalMs = heartbeatConfig.intervalMs ?: return
        val timeoutMs = heartbeatConfig.timeoutMs
        // Rechecking active after each delay stops the loop promptly after shutdown.
        while (active) {
            delay(intervalMs.toLong())
            if (!active) break
            if (timeoutMs != null) {
                val delta = clock() - lastActivityMillis
                // With a 10000 ms interval and a 25000 ms timeout, 30000 ms of silence gives delta
                // 30000 > 25000, so the socket is dropped and a backoff reconnect scheduled.
                if (delta > timeoutMs) {
                    disconnect(GOING_AWAY_STATUS, "heartbeat_timeout")
                    scheduleReconnect(false)
                    break
                }
            }
            val ping =
                AppUtils.encodeClientEnvelope(
                    type = "ping",
                    payload = JsonObject(emptyMap()),
                )
            send(ping)
        }
    }

    fun send(messageJson: String) {
        // With no open socket the message is dropped silently.
        val current = socket ?: return
        val sent = current.send(messageJson)
        // OkHttp returns false when it will not queue the message, such as after the socket starts
        // closing, which is treated as a lost connection.
        if (!sent) {
            disconnect(GOING_AWAY_STATUS, "send_failed")
            scheduleReconnect(false)
        }
    }
}
