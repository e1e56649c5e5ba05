/*
 * Supplies the content of navigation destinations, and kind chooses among a home screen, a lore
 * route and a rewards screen. Each screen gets callbacks that are stored in their own replaceable
 * group of the composer. A callback is rebuilt only on the first composition or when the object it
 * captures changes, so recompositions reuse the same instance. The destination's arguments come
 * from the back stack entry's bundle.
 */
package app.nav

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.catalog.WorldRepository
import app.lore.LoreScreens.LoreRoute
import app.sync.CooldownViewModel
import app.ui2.HistoryScreens.HomeScreen
import rewards.RewardsRoute.RewardsScreen

/**
 * Content of a navigation destination; [kind] selects the screen that is shown.
 * Callbacks handed to the screens are remembered in the composer's slot table.
 */
class RouteContentLambda : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    /**
     * Kinds 0 and 1 come from the first constructor and kind 2 from the second; any value other
     * than 0 or 1 shows the rewards screen.
     */
    val kind: Int
    /**
     * Holds the WorldRepository for kinds 0 and 1 and a possibly null UserDto for the rewards
     * screen.
     */
    val target: Any?
    val navController: NavHostController
    /**
     * Holds the CooldownViewModel for home and rewards and a MutableState<String> for the lore
     * route.
     */
    val extra: Any?

    constructor(repository: WorldRepository, navController: NavHostController, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = repository
        this.navController = navController
        this.extra = extra
    }

    /**
     * Fixes kind to 2, so this form always builds the rewards screen.
     */
    constructor(navController: NavHostController, cooldown: CooldownViewModel, user: UserDto?) {
        this.kind = 2
        this.navController = navController
        this.extra = cooldown
        this.target = user
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The scope argument and the incoming changed flags are not read by any branch.
        when (kind) {
            0 -> {
                val cooldown = extra as CooldownViewModel
                // A null arguments bundle or a missing timelineId gives an empty id, and a missing
                // or null at gives 0.
                val timelineId = entry.arguments?.getString("timelineId") ?: ""
                val at = entry.arguments?.getInt("at") ?: 0
                val repository = target as WorldRepository
                // Each constant key names a distinct group, and the starts and ends must pair up
                // in the same order on every composition so the slot table lines up.
                composer.startReplaceableGroup(-1215677433)
                val navChanged = composer.changedInstance(navController)
                var navAction = composer.rememberedValue()
                // On first composition the slot holds Composer.Empty, so a new action is created
                // and stored. Afterwards it is replaced only if the controller instance differs
                // from the one last recorded.
                if (navChanged || navAction === Composer.Empty) {
                    navAction = NavigationAction(navController, 4)
                    composer.updateRememberedValue(navAction)
                }
                val onNavigate = navAction as () -> Unit
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-1215673617)
                val cooldownChanged = composer.changedInstance(cooldown)
                var cooldownAction = composer.rememberedValue()
                if (cooldownChanged || cooldownAction === Composer.Empty) {
                    cooldownAction = VisibilityAction(cooldown, 1)
                    composer.updateRememberedValue(cooldownAction)
                }
                val onVisibility = cooldownAction as () -> Unit
                composer.endReplaceableGroup()
                HomeScreen(repository, timelineId, at, onNavigate, onVisibility, Modifier.fillMaxSize(), composer, 196608)
            }
            1 -> {
                val timelineId = entry.arguments?.getString("timelineId") ?: ""
                val repository = target as WorldRepository
                composer.startReplaceableGroup(-1215653361)
                // Unlike the instance checks, the id is compared by equality, so a new updater is
                // made whenever the route's timelineId value changes.
                val timelineChanged = composer.changed(timelineId)
                val state = extra as MutableState<String>
                // The updater captures both the id and the shared state, but only a change of id
                // triggers rebuilding it.
                var stateAction = composer.rememberedValue()
                if (timelineChanged || stateAction === Composer.Empty) {
                    stateAction = StateUpdater(timelineId, state, 0)
                    composer.updateRememberedValue(stateAction)
                }
                val onStateUpdate = stateAction as () -> Unit
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-1215651097)
                val navChanged = composer.changedInstance(navController)
                var navAction = composer.rememberedValue()
                if (navChanged || navAction === Composer.Empty) {
                    navAction = NavigationAction(navController, 5)
                    composer.updateRememberedValue(navAction)
                }
                val onNavigate = navAction as () -> Unit
                composer.endReplaceableGroup()
                LoreRoute(repository, timelineId, onStateUpdate, onNavigate, Modifier.fillMaxSize(), composer, 24576)
            }
            else -> {
                val cooldown = extra as CooldownViewModel
                composer.startReplaceableGroup(-1215643993)
                val navChanged = composer.changedInstance(navController)
                var navAction = composer.rememberedValue()
                if (navChanged || navAction === Composer.Empty) {
                    navAction = NavigationAction(navController, 6)
                    composer.updateRememberedValue(navAction)
                }
                val onNavigate = navAction as () -> Unit
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-1215640004)
                val cooldownChanged = composer.changedInstance(cooldown)
                var cooldownAction = composer.rememberedValue()
                if (cooldownChanged || cooldownAction === Composer.Empty) {
                    cooldownAction = VisibilityAction(cooldown, 2)
                    composer.updateRememberedValue(cooldownAction)
                }
                val onVisibility = cooldownAction as () -> Unit
                composer.endReplaceableGroup()
                // A null user gives an empty id.
                val userId = (target as UserDto?)?.userId ?: ""
                composer.startReplaceableGroup(-1215633879)
                // This callback is also keyed on the cooldown instance. It has its own group, so
                // it is stored separately from the visibility action above.
                val callbackChanged = composer.changedInstance(cooldown)
                var callback = composer.rememberedValue()
                if (callbackChanged || callback === Composer.Empty) {
                    callback = VisibilityCallback(cooldown, 0)
                    composer.updateRememberedValue(callback)
                }
                val onCallback = callback as (String) -> Unit
                composer.endReplaceableGroup()
                // The user id is passed as a plain value, while the three remembered callbacks
                // keep their identity across recompositions.
                RewardsScreen(onNavigate, onVisibility, userId, onCallback, Modifier.fillMaxSize(), composer, 24576)
            }
        }
    }
}
