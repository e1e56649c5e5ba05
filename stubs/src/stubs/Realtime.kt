package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The realtime WebSocket at /api/v1/realtime/ws: envelopes {event_id, type, seq, payload, ts};
 * `server.ready` on open, `pong` to every `ping`, a `ping` every 20 s, and the user's sequenced
 * events (toast, credits, lore, user info) pushed as the state changes and replayed after
 * `client.hello` from its `last_seq`.
 */
class Realtime(private val server: StubServer) {
    private class Conn(val ws: WebSocket, val userId: String?, val id: String)

    private val conns = CopyOnWriteArrayList<Conn>()
    private val seqs = HashMap<String, Int>()
    private val backlog = HashMap<String, ArrayDeque<JsonObject>>()
    private val told = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val pinger = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-ws-ping").apply { isDaemon = true } }

    init {
        pinger.scheduleAtFixedRate({ conns.forEach { it.ws.send(envelope("ping", 0, obj()).toString()) } }, 20, 20, TimeUnit.SECONDS)
    }

    private fun envelope(type: String, seq: Int, payload: JsonObject) =
        obj("event_id" to newId("evt_", 32), "type" to type, "seq" to seq, "payload" to payload, "ts" to System.currentTimeMillis())

    fun upgrade(request: RecordedRequest): MockResponse {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()?.ifBlank { null }
        val session = synchronized(server.store) { token?.let { server.store.sessions[it] } }
        val expired = token != null && (session == null || System.currentTimeMillis() >= session.accessExpiresAt)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            var conn: Conn? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (expired) {
                    // The app reconnects at once after token_expired; told once per token, then
                    // closed with a code that makes it back off.
                    if (told.add(token!!)) webSocket.send(envelope("system.error", 0, obj("code" to "token_expired", "message" to "access token expired")).toString())
                    else webSocket.close(4401, "token_expired")
                    return
                }
                val c = Conn(webSocket, session?.userId, newId("conn_", 12))
                conn = c
                conns += c
                webSocket.send(envelope("server.ready", 0, obj(
                    "connection_id" to c.id, "server_time" to System.currentTimeMillis(), "heartbeat_interval_ms" to 15000,
                    "heartbeat_timeout_ms" to 45000, "offline_grace_ms" to 90000,
                    "accepted_event_types" to listOf("client.hello", "ping", "pong"))).toString())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val env = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
                val payload = env["payload"] as? JsonObject ?: obj()
                when (env["type"]?.jsonPrimitive?.contentOrNull) {
                    "ping" -> webSocket.send(envelope("pong", 0, obj("sent_at" to System.currentTimeMillis(),
                        "reply_to" to env["event_id"]?.jsonPrimitive?.contentOrNull)).toString())
                    "client.hello" -> {
                        val last = payload["last_seq"]?.jsonPrimitive?.intOrNull ?: return
                        val userId = conn?.userId ?: return
                        synchronized(server.store) { backlog[userId]?.filter { it["seq"]!!.jsonPrimitive.content.toInt() > last } }
                            ?.forEach { webSocket.send(it.toString()) }
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                conns.remove(conn)
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { conns.remove(conn) }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { conns.remove(conn) }
        })
    }

    /** Sends a sequenced event to every socket of [userId]; called under the store lock. */
    fun push(userId: String, type: String, payload: JsonObject) {
        val seq = (seqs[userId] ?: 0) + 1
        seqs[userId] = seq
        val env = envelope(type, seq, payload)
        backlog.getOrPut(userId) { ArrayDeque() }.apply { addLast(env); while (size > 50) removeFirst() }
        conns.filter { it.userId == userId }.forEach { it.ws.send(env.toString()) }
    }

    fun credits(user: User, delta: Int, reason: String) =
        push(user.id, "wallet.credits_changed", obj("balance" to user.credits, "delta" to delta, "reason" to reason))

    /** Closes the user's sockets with 4003 (no retry), e.g. when the account is deleted. */
    fun disconnect(userId: String) = conns.filter { it.userId == userId }.forEach { it.ws.close(4003, "account_deleted"); conns.remove(it) }

    fun close() {
        pinger.shutdownNow()
        conns.forEach { it.ws.close(1001, "going_away") }
        conns.clear()
    }
}
