/*
 * Zero-argument factory that builds a new LimitsDtoCompanion on each call.
 */
package app.layout

import kotlin.jvm.internal.Lambda

object ColumnStateFactory : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return LimitsDtoCompanion()
    }
}
