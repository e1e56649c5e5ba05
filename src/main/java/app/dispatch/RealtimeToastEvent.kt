/*
 * Toast message, level and duration for display, from toast.show events.
 */
package app.dispatch

data class RealtimeToastEvent(
    val message: String,
    val level: String?,
    val durationMs: Int?,
)
