/*
 * Wall-clock millisecond source as a function, with one shared instance.
 */
package app.session

class CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()

    companion object {
        val clock: CurrentTimeMillis = CurrentTimeMillis()
    }
}
