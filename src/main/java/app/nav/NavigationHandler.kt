/*
 * Turns navigation events into NavController calls. Each instance holds the router and an integer
 * kind, and invoke casts its single argument to the type that kind expects. Kind 0 maps a tab to
 * its route and navigates with another instance of kind 1 as the options block, so every tab
 * switch goes through that popUpTo setup. The other kinds build detail, editor, canvas or
 * character-creation routes from an id string, some with NavConfigurator options, and the final
 * branch sets a NavOptionsBuilder to pop up to the graph.
 */
package app.nav

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Navigation callbacks selected by [kind]: tab switches, route forwarding and
 * [NavOptionsBuilder] configuration, all bound to [router].
 */
internal class NavigationHandler(
    val router: NavController,
    val kind: kotlin.Int,
) : kotlin.Function1<kotlin.Any, kotlin.Any> {
    /**
     * Every branch returns Unit; any kind outside 0 to 14, negative ones included, reaches the
     * else branch, which expects a NavOptionsBuilder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: kotlin.Any): kotlin.Any = when (kind) {
        0 -> {
            val tab = p0 as MainTab
            val route: kotlin.String = when (tab) {
                MainTab.Home -> "home"
                MainTab.Saves -> "saves"
                MainTab.Profile -> "profile"
            }
            // The options block is a new handler of kind 1, cast to the receiver-lambda type that
            // navigate accepts.
            router.navigate(route, NavigationHandler(router, 1) as NavOptionsBuilder.() -> kotlin.Unit)
            kotlin.Unit
        }
        1 -> {
            val builder = p0 as NavOptionsBuilder
            // Pops back to the start destination while saving its state, reuses the top entry if
            // it already shows this route, and restores any state saved for it, so switching tabs
            // keeps each tab's back stack rather than stacking copies.
            builder.popUpTo(router.graph.findStartDestination().id) {
                saveState = true
            }
            builder.launchSingleTop = true
            builder.restoreState = true
            kotlin.Unit
        }
        2 -> {
            // Blank ids become "_" so the route never has an empty segment: "" gives "detail/_"
            // and "a b" gives "detail/a%20b".
            router.navigate("detail/" + Uri.encode((p0 as kotlin.String).takeIf { it.isNotBlank() } ?: "_"))
            kotlin.Unit
        }
        3 -> {
            // restart=false travels as a query argument; kind 14 sends true.
            router.navigate("character-creation/" + Uri.encode(p0 as kotlin.String) + "?restart=false")
            kotlin.Unit
        }
        4 -> {
            // A blank world id drops the query argument and gives plain "editor", while "w1" gives
            // "editor?worldId=w1"; kinds 6 and 8 build the same route.
            router.navigate((p0 as kotlin.String).takeUnless { it.isBlank() }?.let { "editor?worldId=" + Uri.encode(it) } ?: "editor")
            kotlin.Unit
        }
        5 -> {
            // Builds the same route as kind 2, as do kinds 7 and 9.
            router.navigate("detail/" + Uri.encode((p0 as kotlin.String).takeUnless { it.isBlank() } ?: "_"))
            kotlin.Unit
        }
        6 -> {
            router.navigate((p0 as kotlin.String).takeUnless { it.isBlank() }?.let { "editor?worldId=" + Uri.encode(it) } ?: "editor")
            kotlin.Unit
        }
        7 -> {
            router.navigate("detail/" + Uri.encode((p0 as kotlin.String).takeUnless { it.isBlank() } ?: "_"))
            kotlin.Unit
        }
        8 -> {
            router.navigate((p0 as kotlin.String).takeUnless { it.isBlank() }?.let { "editor?worldId=" + Uri.encode(it) } ?: "editor")
            kotlin.Unit
        }
        9 -> {
            router.navigate("detail/" + Uri.encode((p0 as kotlin.String).takeUnless { it.isBlank() } ?: "_"))
            kotlin.Unit
        }
        10 -> {
            router.navigate("character-creation/" + Uri.encode(p0 as kotlin.String) + "?restart=false")
            kotlin.Unit
        }
        11 -> {
            // Builds the same detail route as kind 2, with options supplied by
            // NavConfigurator(13).
            router.navigate(
                "detail/" + Uri.encode((p0 as kotlin.String).takeUnless { it.isBlank() } ?: "_"),
                NavConfigurator(13) as NavOptionsBuilder.() -> kotlin.Unit,
            )
            kotlin.Unit
        }
        12 -> {
            router.navigate("canvas/" + Uri.encode(p0 as kotlin.String))
            kotlin.Unit
        }
        13 -> {
            router.navigate(
                "canvas/" + Uri.encode(p0 as kotlin.String),
                NavConfigurator(15) as NavOptionsBuilder.() -> kotlin.Unit,
            )
            kotlin.Unit
        }
        14 -> {
            router.navigate(
                "character-creation/" + Uri.encode(p0 as kotlin.String) + "?restart=true",
                NavConfigurator(19) as NavOptionsBuilder.() -> kotlin.Unit,
            )
            kotlin.Unit
        }
        else -> {
            val builder = p0 as NavOptionsBuilder
            // Pops up to the navigation graph's own id, with the pop-up options supplied by
            // NavConfigurator(18).
            builder.popUpTo(router.graph.id, NavConfigurator(18) as PopUpToBuilder.() -> kotlin.Unit)
            kotlin.Unit
        }
    }

}
