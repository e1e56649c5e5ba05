/*
 * Supplies the body of one navigation destination, invoked with an AnimatedContentScope, the
 * NavBackStackEntry, the Composer and an integer flag, in that order. The kind given at
 * construction picks one of seven screens: home, main, world list, two world detail screens,
 * profile and character creation. Every callback a screen receives wraps navState in a
 * NavigationAction, NavigationHandler, CharacterOrHistoryNavigation or ReportNavigation with its
 * own integer selector. Each callback is remembered in a separate replace group, so it survives
 * recomposition and is rebuilt only when the NavHostController instance changes or, where it is
 * captured, the world id changes. The WorldRepository is passed straight through as the first
 * argument of each screen.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import detail.DetailScreens
import home.HomeScreens
import profile.ProfileScreens
import app.catalog.WorldRepository
import app.ui.UiHelpers
import worlddetail.WorldDetailScreens
import worlds.WorldListScreens

/**
 * Body of a navigation route; [kind] selects the screen and the callbacks that are remembered for it.
 */
class NavRouteContent(
    private val navController: WorldRepository,
    private val navState: NavHostController,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?) {
        // kind is fixed per instance, so one object always renders the same destination. Values
        // above 5 and negative values fall to the character creation branch.
        when (kind) {
            0 -> {
                // Every branch casts the four arguments in the same order, so a call that supplies
                // them in another order fails at the first cast.
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                // Each remembered callback sits in its own replace group with a fixed key, so the
                // slot read by rememberedValue is the one written for that callback on the
                // previous pass.
                composer.startReplaceGroup(-1215623031)
                val route = navState
                // changedInstance compares navState by identity. If the NavHostController is
                // replaced, the callback is rebuilt around the new one instead of holding the old
                // controller.
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                // On the first pass the slot holds Composer.Empty, which also forces creation.
                if (update || value == Composer.Empty) {
                    // NavigationHandler takes one argument and NavigationAction takes none. The
                    // integers select behaviour inside each class, so NavigationHandler(route, 7)
                    // in the main branch and NavigationAction(route, 7) here are different
                    // callbacks.
                    value = NavigationHandler(route, 5)
                    composer.updateRememberedValue(value)
                }
                val onBack = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215618509)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 7)
                    composer.updateRememberedValue(value)
                }
                val onComposerAttached = value as () -> Unit
                composer.endReplaceGroup()
                // Home receives the one-argument callback first and the no-argument one second.
                HomeScreens.HomeScreen(navController, onBack, onComposerAttached, Modifier.fillMaxSize(), composer, 3072)
            }

            // The main screen gets two no-argument actions followed by two one-argument callbacks,
            // each in its own keyed group.
            1 -> {
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                composer.startReplaceGroup(-1215563321)
                val route = navState
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 10)
                    composer.updateRememberedValue(value)
                }
                val firstAction = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215559145)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 11)
                    composer.updateRememberedValue(value)
                }
                val secondAction = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215554807)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 7)
                    composer.updateRememberedValue(value)
                }
                val firstCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215551543)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 8)
                    composer.updateRememberedValue(value)
                }
                val secondCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                // The argument order is the repository, both actions, then both callbacks,
                // matching the order in which they were remembered.
                UiHelpers.MainScreen(navController, firstAction, secondAction, firstCallback, secondCallback, Modifier.fillMaxSize(), composer, 196608)
            }

            // The world list gets six callbacks, three of each shape. The order in which they are
            // passed differs from the order in which they are remembered.
            2 -> {
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                composer.startReplaceGroup(-1215910359)
                val route = navState
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 2)
                    composer.updateRememberedValue(value)
                }
                val firstCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215907252)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 3)
                    composer.updateRememberedValue(value)
                }
                val secondCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215903822)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 1)
                    composer.updateRememberedValue(value)
                }
                val firstAction = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215898999)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 4)
                    composer.updateRememberedValue(value)
                }
                val thirdCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215893708)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 2)
                    composer.updateRememberedValue(value)
                }
                val secondAction = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215889519)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 3)
                    composer.updateRememberedValue(value)
                }
                val thirdAction = value as () -> Unit
                composer.endReplaceGroup()
                // Passing order is handler 2, handler 3, action 1, handler 4, action 2, action 3.
                // Swapping two callbacks of the same shape would still compile but would wire the
                // wrong navigation.
                WorldListScreens.WorldListScreen(
                    navController, firstCallback, secondCallback, firstAction, thirdCallback, secondAction, thirdAction,
                    Modifier.fillMaxSize(), composer, 12582912,
                )
            }

            // This route takes a worldId argument read from the back stack entry.
            3 -> {
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                // arguments is null when the entry carries none, and getString returns null for a
                // missing key; both cases yield an empty world id.
                val bundle = entry.arguments
                val worldId = bundle?.getString("worldId") ?: ""
                composer.startReplaceGroup(-1215483257)
                val route = navState
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 14)
                    composer.updateRememberedValue(value)
                }
                val onBack = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215479007)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 11)
                    composer.updateRememberedValue(value)
                }
                val onSave = value as (Any?) -> Unit
                composer.endReplaceGroup()
                // worldId is only passed to the screen. The callbacks here do not capture it, so
                // they are keyed on navState alone.
                WorldDetailScreens.WorldDetailScreen(navController, worldId, onBack, onSave, Modifier.fillMaxSize(), composer, 24576)
            }

            // Profile gets one no-argument action and two one-argument callbacks.
            4 -> {
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                composer.startReplaceGroup(-1215880601)
                val route = navState
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 12)
                    composer.updateRememberedValue(value)
                }
                val onBack = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215878359)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 9)
                    composer.updateRememberedValue(value)
                }
                val firstCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215873364)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 10)
                    composer.updateRememberedValue(value)
                }
                val secondCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                ProfileScreens.ProfileScreen(navController, onBack, firstCallback, secondCallback, Modifier.fillMaxSize(), composer, 24576)
            }

            // This is the second world detail route. Unlike kind 3, its callbacks capture the
            // world id.
            5 -> {
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                val bundle = entry.arguments
                var worldId = bundle?.getString("worldId") ?: ""
                // "_" stands for no world
                if (worldId == "_") {
                    // For example, a route built with worldId "_" reaches the screen and both
                    // world callbacks as "", the same value a missing argument gives.
                    worldId = ""
                }
                val modifier = Modifier.fillMaxSize()
                composer.startReplaceGroup(-1215847289)
                val route = navState
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 15)
                    composer.updateRememberedValue(value)
                }
                val onBack = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215843487)
                // The world id is a second key, and changed compares strings by equals. Opening
                // this route for world "a" and then "b" therefore rebuilds the callback instead of
                // keeping one that still holds "a". Using or keeps both checks evaluated, so their
                // slots stay in order.
                update = composer.changedInstance(route) or composer.changed(worldId)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    // The same class is used with selector 0 here and 1 below; both instances
                    // capture route and worldId.
                    value = CharacterOrHistoryNavigation(route, worldId, 0)
                    composer.updateRememberedValue(value)
                }
                val firstWorldCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215837777)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 12)
                    composer.updateRememberedValue(value)
                }
                val navCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215834431)
                update = composer.changedInstance(route) or composer.changed(worldId)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = CharacterOrHistoryNavigation(route, worldId, 1)
                    composer.updateRememberedValue(value)
                }
                val secondWorldCallback = value as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215828990)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    // This is the only three-argument callback, and it depends on navState alone.
                    value = ReportNavigation(route, 0)
                    composer.updateRememberedValue(value)
                }
                val tripleCallback = value as (Any?, Any?, Any?) -> Unit
                composer.endReplaceGroup()
                // The modifier is the fifth argument here, between the first world callback and
                // the navigation callback, rather than last as in the other screens.
                DetailScreens.WorldDetailScreen(
                    navController, worldId, onBack, firstWorldCallback, modifier, navCallback, secondWorldCallback,
                    tripleCallback, composer, 24576,
                )
            }

            else -> {
                val scope = a as AnimatedContentScope
                val entry = b as NavBackStackEntry
                val composer = c as Composer
                (d as Number).toInt()
                // Both arguments are read with safe calls. A missing worldId gives "" and a
                // missing restart gives false, since getBoolean also returns false for an absent
                // key.
                val worldId = entry.arguments?.getString("worldId") ?: ""
                val restart = entry.arguments?.getBoolean("restart") ?: false
                val modifier = Modifier.fillMaxSize()
                composer.startReplaceGroup(-1215793401)
                val route = navState
                var update = composer.changedInstance(route)
                var value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationAction(route, 16)
                    composer.updateRememberedValue(value)
                }
                val onBack = value as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1215789342)
                update = composer.changedInstance(route)
                value = composer.rememberedValue()
                if (update || value == Composer.Empty) {
                    value = NavigationHandler(route, 13)
                    composer.updateRememberedValue(value)
                }
                val onRestartFromSync = value as (Any?) -> Unit
                composer.endReplaceGroup()
                // restart is passed after the modifier.
                UiHelpers.CharacterCreationScreen(navController, worldId, onBack, onRestartFromSync, modifier, restart, composer, 24576)
            }
        }
    }
}
