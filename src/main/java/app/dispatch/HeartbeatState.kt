package app.dispatch

/**
 * The outcome of renewing the session for the socket: ALIVE renewed, STALE failed for now (try
 * again later), DEAD refused (the session is over).
 */
enum class HeartbeatState {
    ALIVE,
    STALE,
    DEAD,
}
