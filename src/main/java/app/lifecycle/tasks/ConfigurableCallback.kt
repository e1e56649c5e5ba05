package app.lifecycle.tasks

import kotlin.jvm.internal.Lambda

/**
 * Calls [n2.t_2.N0] on its argument with the value held by [config].
 */
class ConfigurableCallback(
    config: n2.c_2,
    variant: Int,
) : Lambda<Any?>(1), tb.c_2 {

    @JvmField
    val variant: Int = variant

    @JvmField
    val config: n2.c_2 = config

    /**
     * Both variants behave the same. config.a is read at every call, not captured at construction.
     */
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> return (p1 as n2.t_2).N0(config.a)
            else -> return (p1 as n2.t_2).N0(config.a)
        }
    }
}
