package app.session

import api.ApiClient
import api.ApiException
import app.dispatch.HeartbeatState
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Where and how the realtime socket connects: the API base URL with a websocket scheme, the signed
 * client headers and the current access token.
 */
class RealtimeConfig(
    private val client: OkHttpClient = OkHttpClient(),
) {
    fun openSocket(listener: WebSocketListener): WebSocket {
        val base = ApiClient.baseUrl.trimEnd('/')
        val request = Request.Builder().url(
            when {
                base.startsWith("https://") -> "wss://" + base.substring("https://".length)
                base.startsWith("http://") -> "ws://" + base.substring("http://".length)
                else -> base
            } + "/api/v1/realtime/ws",
        )
        val clientInfo = ApiClient.clientInfo
            ?: throw IllegalStateException("ApiClient.configure() must be called before issuing requests")
        ApiClient.addRequestHeaders(request, clientInfo)
        // A null or blank token adds no Authorization header, and the socket is still opened.
        ApiClient.tokenProvider()?.takeIf { it.isNotBlank() }?.let { request.header("Authorization", "Bearer $it") }
        return client.newWebSocket(request.build(), listener)
    }

    /**
     * Renews the access token the socket authenticates with. An auth error means the session is
     * over; any other failure can be retried.
     */
    suspend fun refreshSession(): HeartbeatState {
        val refresh = ApiClient.tokenRefresher ?: return HeartbeatState.STALE
        return try {
            refresh()
            HeartbeatState.ALIVE
        } catch (error: ApiException) {
            if (error.isAuthError) HeartbeatState.DEAD else HeartbeatState.STALE
        } catch (_: Exception) {
            HeartbeatState.STALE
        }
    }
}
