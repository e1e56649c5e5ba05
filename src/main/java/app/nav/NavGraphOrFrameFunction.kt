/*
 * Registers the app's navigation routes on a NavGraphBuilder. NavGraphOrFrameFunction is a
 * one-argument function object that holds nine dependencies given at construction; with kind 0,
 * invoke unpacks them, casts its argument to the builder and adds each route with its pattern, its
 * argument definitions and a composable body. Each body is wrapped by composableLambdaInstance and
 * passed on through routeBody without a checked cast. Argument definitions come from
 * NavConfigurator objects picked by number, so each number is tied to one route argument.
 */
package app.nav

import ai.zalbemex.meeto.android.data.network.AppContactDto
import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.catalog.WorldRepository
import app.sync.CooldownViewModel
import screens.NavControllerContent

/** The content type of a navigation-compose route. */
private typealias RouteBody = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * A ComposableLambda is every FunctionN at once, and Kotlin's checked cast to a function type
 * reads its arity as 2 and throws; the route body is handed on unchecked instead.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> routeBody(lambda: Any): T = lambda as T

// Kind 0 builds the navigation graph; any other kind was the recomposer's per-frame callback, a
// copy of Recomposer internals (its private stateLock and compositionInvalidations), left out.
class NavGraphOrFrameFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The constructor's positional order is the contract: each field must hold exactly the type
     * its cast below expects, or that cast throws ClassCastException when the graph is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The nine fields are the navigation dependencies, and arg is the NavGraphBuilder.
        when (kind) {
            // Only kind 0 has a branch; any other kind matches nothing and falls through to return
            // Unit without touching arg.
            0 -> {
                val repository = first as WorldRepository
                val navController = second as NavHostController
                val cooldown = third as CooldownViewModel
                // Generic casts are erased, so only MutableState is checked here; a wrong element
                // type would fail only when the set is later read.
                val newLoreTimelines = fourth as MutableState<Set<String>>
                val user = fifth as UserDto
                val profileAction = sixth as () -> Unit
                val profileCallback = seventh as (UserDto) -> Unit
                val profileState = eighth as State<AppContactDto?>
                val profileExtraState = ninth as State<String?>
                // Every composable call below adds a route to this builder as a side effect;
                // nothing is returned to the caller.
                val builder = arg as NavGraphBuilder
                // Routes registered without an argument list take the default, empty one.
                builder.composable("home", content = routeBody<RouteBody>(composableLambdaInstance(1465085163, true, NavRouteContent(repository, navController, 2))))
                builder.composable("discover", content = routeBody<RouteBody>(composableLambdaInstance(-665621612, true, NavRouteContent(repository, navController, 4))))
                // Each name passed to navArgument must match a placeholder in the route pattern,
                // here {worldId}.
                val detailArgs = listOf(navArgument("worldId", NavConfigurator(0) as NavArgumentBuilder.() -> Unit))
                builder.composable(
                    "detail/{worldId}",
                    detailArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(1972237427, true, NavRouteContent(repository, navController, 5))),
                )
                // This route reuses the shared ComingSoonScreen value instead of a fresh lambda each
                // time the graph is built.
                builder.composable("coming_soon", content = ComingSoonScreen)
                // Both names match placeholders in the pattern: worldId in the path and restart in
                // the query.
                val creationArgs = listOf(
                    navArgument("worldId", NavConfigurator(4) as NavArgumentBuilder.() -> Unit),
                    navArgument("restart", NavConfigurator(5) as NavArgumentBuilder.() -> Unit),
                )
                builder.composable(
                    "character-creation/{worldId}?restart={restart}",
                    creationArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(-1341979087, true, NavRouteContent(repository, navController, 6))),
                )
                // The newLoreTimelines state object passed here is the same instance passed to the
                // lore route, so a change made through one screen is visible in the other.
                val canvasArgs = listOf(navArgument("timelineId", NavConfigurator(6) as NavArgumentBuilder.() -> Unit))
                builder.composable(
                    "canvas/{timelineId}",
                    canvasArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(1295879952, true, TimelineScreen(cooldown, repository, navController, newLoreTimelines))),
                )
                // The history route receives the same cooldown instance as the canvas, rewards and
                // profile routes.
                val historyArgs = listOf(
                    navArgument("timelineId", NavConfigurator(7) as NavArgumentBuilder.() -> Unit),
                    navArgument("at", NavConfigurator(8) as NavArgumentBuilder.() -> Unit),
                )
                builder.composable(
                    "history/{timelineId}?at={at}",
                    historyArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(-361228305, true, RouteContentLambda(repository, navController, cooldown, 0))),
                )
                // Declares the argument definition for the {timelineId} placeholder of the lore
                // route.
                val loreArgs = listOf(navArgument("timelineId", NavConfigurator(9) as NavArgumentBuilder.() -> Unit))
                builder.composable(
                    "lore/{timelineId}",
                    loreArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(-2018336562, true, RouteContentLambda(repository, navController, newLoreTimelines, 1))),
                )
                // The user value is captured when the graph is built, so this route keeps seeing
                // that object until invoke runs again with a new one.
                builder.composable("rewards", content = routeBody<RouteBody>(composableLambdaInstance(619522477, true, RouteContentLambda(navController, cooldown, user))))
                builder.composable("saves", content = routeBody<RouteBody>(composableLambdaInstance(-1037585780, true, NavRouteContent(repository, navController, 0))))
                // The profile body is built first because it bundles eight dependencies, including
                // both State values and the two profile callbacks.
                val profileContent = ProfileSettingsScreen(
                    cooldown,
                    repository,
                    user,
                    navController,
                    profileAction,
                    profileCallback,
                    profileState,
                    profileExtraState,
                )
                // Routes are matched by these literal strings, so a navigate call must use the
                // same spelling, such as "profile".
                builder.composable("profile", content = routeBody<RouteBody>(composableLambdaInstance(-1706401504, true, profileContent)))
                builder.composable("mine", content = routeBody<RouteBody>(composableLambdaInstance(931457535, true, NavRouteContent(repository, navController, 1))))
                // All five names match query placeholders in the report pattern; their order in
                // this list is independent of their order in the pattern.
                val reportArgs = listOf(
                    navArgument("mode", NavConfigurator(10) as NavArgumentBuilder.() -> Unit),
                    navArgument("targetType", NavConfigurator(11) as NavArgumentBuilder.() -> Unit),
                    navArgument("targetId", NavConfigurator(12) as NavArgumentBuilder.() -> Unit),
                    navArgument("title", NavConfigurator(1) as NavArgumentBuilder.() -> Unit),
                    navArgument("cover", NavConfigurator(2) as NavArgumentBuilder.() -> Unit),
                )
                // Unlike the other bodies, this one comes from NavControllerContent and receives
                // only the navController.
                builder.composable(
                    "report?mode={mode}&targetType={targetType}&targetId={targetId}&title={title}&cover={cover}",
                    reportArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(-725650722, true, NavControllerContent(navController, 2))),
                )
                // The editor takes worldId as a query parameter, whereas the detail route takes it
                // as a path segment.
                val editorArgs = listOf(navArgument("worldId", NavConfigurator(3) as NavArgumentBuilder.() -> Unit))
                builder.composable(
                    "editor?worldId={worldId}",
                    editorArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(1912208317, true, NavRouteContent(repository, navController, 3))),
                )
            }
        }
        // The function type requires a return value, and it is Unit for every kind.
        return Unit
    }
}
