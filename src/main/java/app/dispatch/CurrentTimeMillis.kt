/*
 * Supplies the current wall-clock time in milliseconds as a callable function.
 */
package app.dispatch

internal object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
