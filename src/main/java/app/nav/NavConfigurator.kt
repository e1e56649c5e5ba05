/*
 * Turns the `kind` value into one of many small blocks that take one argument, most of them used
 * to set up Navigation route arguments and back-stack popping. The argument kinds set the NavType
 * of a NavArgumentBuilder, and sometimes its nullability and default. Kinds 13, 15 and 19 call
 * popUpTo with a route pattern and pass a new NavConfigurator of kind 14, 16 or 17 as the
 * PopUpToBuilder block, so each pair must change together. A few kinds instead pick a dispatcher
 * out of a coroutine context element, test for null or return their argument unchanged. Instances
 * hold only `kind` and share no state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.nav

import android.content.res.Resources
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Each kind selects one configuration block, and several kinds share an identical body. Unknown
 * kinds fall through to the byte formatter. Kinds 22 (SaveableStateHolderImpl's restore) and 25
 * (the snapshot apply-observer loop) copied private Compose runtime members and are left out.
 */
class NavConfigurator(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * p1 is cast to the type the chosen kind expects, so a caller must pair each kind with the
     * right argument. Builder kinds return Unit, and the other kinds return a value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            28 -> {
                p1 as okhttp3.Interceptor
                false
            }
            // A String argument that may be absent: it is nullable and defaults to null, so
            // navigation can leave it out. Kinds 2, 11 and 1 do exactly the same.
            12 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                val builder = navArgument
                builder.type = type
                builder.nullable = true
                navArgument.defaultValue = null
                Unit
            }
            // The route string must match the pattern the editor destination was declared with, or
            // popUpTo does not find it.
            13 -> {
                val options = p1 as NavOptionsBuilder
                options.popUpTo("editor?worldId={worldId}", NavConfigurator(14) as PopUpToBuilder.() -> Unit)
                Unit
            }
            // With inclusive set, the target destination is popped as well as everything above it.
            14 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.inclusive = true
                Unit
            }
            9 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                Unit
            }
            4 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                Unit
            }
            6 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                Unit
            }
            0 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                Unit
            }
            // A Boolean argument that reads as false when the route does not supply it.
            5 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.BoolType
                navArgument.type = type
                navArgument.defaultValue = false
                Unit
            }
            17 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.inclusive = true
                Unit
            }
            16 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.inclusive = true
                Unit
            }
            // Pops back to the character-creation destination, with that destination included
            // through kind 16.
            15 -> {
                val options = p1 as NavOptionsBuilder
                options.popUpTo("character-creation/{worldId}?restart={restart}", NavConfigurator(16) as PopUpToBuilder.() -> Unit)
                Unit
            }
            2 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                val builder = navArgument
                builder.type = type
                builder.nullable = true
                navArgument.defaultValue = null
                Unit
            }
            // Defaults to the empty string rather than null, so readers of this argument always
            // get a non-null String.
            3 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                navArgument.defaultValue = ""
                Unit
            }
            // Returns the element only if it is a CoroutineDispatcher. Any other element gives
            // null, and so does a null element, because `is` fails on null. For example, a Job
            // element yields null.
            24 -> {
                val element = p1 as CoroutineContext.Element?
                if (element is CoroutineDispatcher) element else null
            }
            // An Int argument that falls back to 0 when the route does not give it.
            8 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.IntType
                navArgument.type = type
                navArgument.defaultValue = 0
                Unit
            }
            26 -> {
                p1 as SnapshotIdSet?
                Unit
            }
            11 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                val builder = navArgument
                builder.type = type
                builder.nullable = true
                navArgument.defaultValue = null
                Unit
            }
            1 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                val builder = navArgument
                builder.type = type
                builder.nullable = true
                navArgument.defaultValue = null
                Unit
            }
            18 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.inclusive = true
                Unit
            }
            7 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                Unit
            }
            21 -> {
                p1 as Resources
                true
            }
            27 -> {
                p1 as okhttp3.Call
                Unit
            }
            // A String argument whose default is "general" when none is passed.
            10 -> {
                val navArgument = p1 as NavArgumentBuilder
                val type = NavType.StringType
                navArgument.type = type
                navArgument.defaultValue = "general"
                Unit
            }
            // Returns true only when the argument is null.
            20 -> {
                p1 == null
            }
            // Pops back to the canvas destination, with that destination included through kind 17.
            19 -> {
                val options = p1 as NavOptionsBuilder
                options.popUpTo("canvas/{timelineId}", NavConfigurator(17) as PopUpToBuilder.() -> Unit)
                Unit
            }
            // Returns the argument unchanged.
            23 -> {
                p1
            }
            else -> {
                // Pads to two lowercase hex digits. A byte of 10 gives "0a". A negative byte is
                // shown unsigned, so -1 gives "ff".
                String.format("%02x", p1 as Byte)
            }
        }
}
