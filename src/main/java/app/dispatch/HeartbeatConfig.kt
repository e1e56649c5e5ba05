package app.dispatch

/**
 * The heartbeat the server asked for in server.ready; null until then, or when it did not decode.
 */
data class HeartbeatConfig(
    val intervalMs: Int?,
    val timeoutMs: Int?,
)
