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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The nine fields are the navigation dependencies, and arg is the NavGraphBuilder.
        when (kind) {
            0 -> {
                val appState = first as WorldRepository
                val navController = second as NavHostController
                val host = third as CooldownViewModel
                val sheetState = fourth as MutableState<Set<String>>
                val user = fifth as UserDto
                val profileAction = sixth as () -> Unit
                val profileCallback = seventh as (UserDto) -> Unit
                val profileState = eighth as State<AppContactDto?>
                val profileExtraState = ninth as State<String?>
                val builder = arg as NavGraphBuilder
                // This route reuses the shared ComingSoonScreen value instead of a fresh lambda each
                // time the graph is built.
                builder.composable("coming_soon", content = ComingSoonScreen)
                // All five report values are query parameters, so each name here must match the
                // placeholder after its "=" in the route below.
                val reportArgs = listOf(
                    navArgument("mode", NavConfigurator(10) as NavArgumentBuilder.() -> Unit),
                    navArgument("targetType", NavConfigurator(11) as NavArgumentBuilder.() -> Unit),
                    navArgument("targetId", NavConfigurator(12) as NavArgumentBuilder.() -> Unit),
                    navArgument("title", NavConfigurator(1) as NavArgumentBuilder.() -> Unit),
                    navArgument("cover", NavConfigurator(2) as NavArgumentBuilder.() -> Unit),
                )
                builder.composable(
                    "report?mode={mode}&targetType={targetType}&targetId={targetId}&title={title}&cover={cover}",
                    reportArgs,
                    content = routeBody<RouteBody>(composableLambdaInstance(-725650722, true, NavControllerContent(navController, 2))),
                )
            }
        }
        return Unit
    }
}
