@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lifecycle.tasks

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import kotlin.jvm.internal.Lambda

/**
 * Calls [FocusTargetNode.requestFocus] on its argument with the value held by [config].
 */
class ConfigurableCallback(
    config: FocusDirection,
    variant: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    @JvmField
    val variant: Int = variant

    val config: FocusDirection = config

    /**
     * Both variants behave the same. config is read at every call, not captured at construction.
     */
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> return (p1 as FocusTargetNode).requestFocus(config)
            else -> return (p1 as FocusTargetNode).requestFocus(config)
        }
    }
}
