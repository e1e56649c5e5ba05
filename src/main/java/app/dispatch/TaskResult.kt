package app.dispatch

/**
 * Outcome of a background task: done, to be tried again later, or given up for good.
 */
enum class TaskResult { SUCCESS, RETRY_LATER, INVALID }
