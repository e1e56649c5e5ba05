/*
 * Holds two untyped slots whose meaning depends on the constructor, such as a value source with a
 * buffer, a string with a result sink, or two keyed maps. collectValues merges the source's values
 * with a selection from the buffer, checkMultiValue probes the secondary map, and c logs a load
 * failure and completes the sink. Methods cast the slots, so each works only after the matching
 * values were stored.
 */
package app.core

import adcallback.ResultSink
import adlog.AdLog
import collection.KeyedMap
import collection.ValueList
import com.google.android.gms.internal.ads.n8
import com.google.android.gms.internal.ads.p8_2
import node.NodeKey
import node.ValueBuffer
import query.Selection
import source.ValueSource

class ResultCollector : ValueSource, n8 {
    @JvmField
    var primary: Any? = null

    @JvmField
    val secondary: Any?

    constructor(firstValue: Any?, secondValue: Any?) {
        this.primary = firstValue
        this.secondary = secondValue
    }

    /**
     * primary stays null with this constructor.
     */
    constructor(adapter: Adapter?) {
        this.secondary = adapter
    }

    /**
     * Arguments are stored in swapped order: the string goes to primary and the service to
     * secondary.
     */
    constructor(resultCode: AnalyticsService?, resultData: String?) {
        this.primary = resultData
        this.secondary = resultCode
    }

    constructor() {
        val collector = KeyedMap()
        val route = KeyedMap()
        this.primary = collector
        this.secondary = route
    }

    /**
     * A negative buffer limit returns the source's list as is; otherwise the items selected up to
     * the limit come first and the source's values follow them.
     */
    override fun collectValues(result: Int?): List<Any?> = (primary as ValueSource).collectValues(null)
        .let {
            (secondary as ValueBuffer).let { buffer ->
                buffer.limit.takeIf { limit -> limit >= 0 }
                    ?.let { limit -> Selection.select(buffer, result, limit, buffer.entryAt(buffer.buffer, limit)) as Collection<Any?> }
                    ?.let { items -> items + it }
            } ?: it
        }

    fun checkMultiValue(intent: NodeKey?) {
        (secondary as KeyedMap).lookup(intent)?.let {
            // A missing key returns quietly, and so does an empty list; a list with entries ends
            // in a null-pointer error when its first item is null and in a cast error otherwise.
            when (it) {
                is ValueList -> {
                    val items = it.items
                    // A stored entry can never be returned as the map's value type here.
                    if (it.count > 0) {
                        if (items[0] == null) {
                            throw NullPointerException("null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap")
                        }
                        throw ClassCastException()
                    }
                }
                else -> throw ClassCastException()
            }
        }
    }

    override fun c(error: p8_2) {
        error.toString().let {
            // The string in primary is logged together with the error text, and the sink is then
            // completed with null rather than a result.
            AdLog.log("Failed to load URL: ${primary as String?}\n$it")
        }
        (secondary as ResultSink).complete(null)
    }
}
