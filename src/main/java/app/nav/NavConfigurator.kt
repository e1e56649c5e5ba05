package app.nav

import android.content.res.Resources

/**
 * Each kind selects one configuration block, and several kinds share an identical body. Unknown
 * kinds fall through to the byte formatter.
 */
class NavConfigurator(
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            28 -> {
                p1 as xc.n_2
                false
            }
            12 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                val builder = navArgument.a
                builder.c = type
                builder.a = true
                navArgument.a(null)
                Unit
            }
            13 -> {
                val options = p1 as x5.f0_2
                // worldId is a query argument here, so this route also matches "editor" without
                // one. The builder from kind 14 is passed along.
                options.a("editor?worldId={worldId}", NavConfigurator(14))
                Unit
            }
            14 -> {
                val popUpTo = p1 as x5.r0_2
                popUpTo.a = true
                Unit
            }
            9 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                Unit
            }
            4 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                Unit
            }
            6 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                Unit
            }
            0 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                Unit
            }
            5 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.h
                navArgument.a.c = type
                navArgument.a(false)
                Unit
            }
            17 -> {
                val popUpTo = p1 as x5.r0_2
                popUpTo.a = true
                Unit
            }
            16 -> {
                val popUpTo = p1 as x5.r0_2
                popUpTo.a = true
                Unit
            }
            15 -> {
                val options = p1 as x5.f0_2
                // worldId is a path segment and restart is an optional query argument. The builder
                // from kind 16 is passed along.
                options.a("character-creation/{worldId}?restart={restart}", NavConfigurator(16))
                Unit
            }
            2 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                val builder = navArgument.a
                builder.c = type
                builder.a = true
                navArgument.a(null)
                Unit
            }
            3 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                navArgument.a("")
                Unit
            }
            24 -> {
                val element = p1 as kb.f_2?
                if (element is fc.u_2) element else null
            }
            8 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.b
                navArgument.a.c = type
                navArgument.a(0)
                Unit
            }
            26 -> {
                p1 as g2.l_2?
                g2.n_2.a
                Unit
            }
            11 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                val builder = navArgument.a
                builder.c = type
                builder.a = true
                navArgument.a(null)
                Unit
            }
            1 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                val builder = navArgument.a
                builder.c = type
                builder.a = true
                navArgument.a(null)
                Unit
            }
            18 -> {
                val popUpTo = p1 as x5.r0_2
                popUpTo.a = true
                Unit
            }
            7 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                Unit
            }
            21 -> {
                p1 as Resources
                true
            }
            27 -> {
                p1 as bd.i_2
                Unit
            }
            25 -> {
                // The observer list is walked while holding the lock on g2.n_2.c. It cannot change
                // mid-loop, as long as every writer synchronizes on the same object.
                synchronized(g2.n_2.c) {
                    val observers = g2.n_2.i as List<*>
                    val size = observers.size
                    for (index in 0 until size) {
                        (observers[index] as (Any?) -> Any?).invoke(p1)
                    }
                }
                Unit
            }
            10 -> {
                val navArgument = p1 as x5.g_2
                val type = x5.n0_2.j
                navArgument.a.c = type
                navArgument.a("general")
                Unit
            }
            22 -> {
                f2.c_2(p1 as Map<*, *>)
            }
            20 -> {
                // Returns true only for null.
                p1 == null
            }
            19 -> {
                val options = p1 as x5.f0_2
                // Unlike the editor route, timelineId here is a required path segment.
                options.a("canvas/{timelineId}", NavConfigurator(17))
                Unit
            }
            23 -> {
                p1
            }
            else -> {
                // Formats one byte as two lowercase hex digits. Negative bytes are shown unsigned:
                // 10 gives "0a" and -1 gives "ff".
                String.format("%02x", p1 as Byte)
            }
        }
}
