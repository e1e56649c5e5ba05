/*
 * Serves as a one-argument function over a captured list: both branches read the element at the
 * given index, so an out-of-range index throws IndexOutOfBoundsException.
 */
package app.discover

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ListIndexLambda(
    @JvmField val list: List<*>,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    // Reads the element at the given index and always yields null
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val index = (p1 as Number).toInt()
                list[index]
            }

            else -> {
                val index = (p1 as Number).toInt()
                list[index]
            }
        }
        return null
    }
}
