package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import app.canvas.CanvasScreen
import app.catalog.WorldRepository
import app.sync.CooldownViewModel

import w1.x0_2

/** Destination content of the timeline route, keyed by its "timelineId" argument. */
class TimelineScreen(
    val viewModel: CooldownViewModel,
    val navController: WorldRepository,
    val navigator: NavController,
    val blockedUserIds: x0_2<Set<String>>,
) : (v0.g_2, NavBackStackEntry, w1.p_2, Int) -> Unit {
    override fun invoke(
        values: v0.g_2,
        entry: NavBackStackEntry,
        composer: w1.p_2,
        low: Int,
    ) {
        // A missing argument becomes an empty id. The effect, the routes and the blocked check all
        // still use it.
        val timelineId = entry.arguments?.getString("timelineId")
            ?: ""
        // Each callback below is remembered and only rebuilt when its captured values change.
        composer.c0(-1215768925)
        val viewModelChanged = composer.h(viewModel)
        var loadEffect = composer.Q()
        val empty = w1.l_2.a
        if (viewModelChanged || loadEffect === empty) {
            loadEffect = ViewModelEffect(viewModel, null, 2)
            composer.n0(loadEffect)
        }
        composer.q(false)
        // The effect is keyed on timelineId, so moving to another timeline on the same destination
        // restarts it.
        w1.w_2.g(timelineId, loadEffect as (Any?, Any?) -> Any?, composer)
        composer.c0(-1215761078)
        val errorChanged = composer.h(navigator)
        var onError = composer.Q()
        if (errorChanged || onError === empty) {
            onError = NavigationAction(navigator, 17)
            composer.n0(onError)
        }
        composer.q(false)
        composer.c0(-1215748606)
        // This callback captures timelineId, so it is rebuilt when either the navigator or the id
        // changes. Otherwise it would keep opening the old timeline's history.
        val historyChanged = composer.h(navigator) or composer.f(timelineId)
        var onOpenHistory = composer.Q()
        if (historyChanged || onOpenHistory === empty) {
            onOpenHistory = CharacterOrHistoryNavigation(navigator, timelineId, 2)
            composer.n0(onOpenHistory)
        }
        composer.q(false)
        composer.c0(-1215741953)
        // Same keying as the history callback, for the same reason.
        val visitedEraChanged = composer.h(navigator) or composer.f(timelineId)
        var onOpenVisitedEra = composer.Q()
        if (visitedEraChanged || onOpenVisitedEra === empty) {
            onOpenVisitedEra = TimelineNavigation(navigator, timelineId)
            composer.n0(onOpenVisitedEra)
        }
        composer.q(false)
        // Recomputed on every composition from the set's current value.
        val isTimelineBlocked = blockedUserIds.value.contains(timelineId)
        composer.c0(-1215732628)
        // This callback captures only the navigator, so only a navigator change rebuilds it.
        val secondaryChanged = composer.h(navigator)
        var onSecondaryAction = composer.Q()
        if (secondaryChanged || onSecondaryAction === empty) {
            onSecondaryAction = NavigationHandler(navigator, 14)
            composer.n0(onSecondaryAction)
        }
        composer.q(false)
        composer.c0(-1215722767)
        val tertiaryChanged = composer.h(navigator)
        var onTertiaryAction = composer.Q()
        if (tertiaryChanged || onTertiaryAction === empty) {
            onTertiaryAction = NavigationAction(navigator, 18)
            composer.n0(onTertiaryAction)
        }
        composer.q(false)
        composer.c0(-1215717655)
        // Callbacks that act on the viewModel are keyed on its instance alone.
        val indexChanged = composer.h(viewModel)
        var elementToRemove = composer.Q()
        if (indexChanged || elementToRemove === empty) {
            elementToRemove = IndexUpdater(viewModel, 1)
            composer.n0(elementToRemove)
        }
        composer.q(false)
        composer.c0(-1215713297)
        val forwardChanged = composer.h(viewModel)
        var forwardKey = composer.Q()
        if (forwardChanged || forwardKey === empty) {
            // Type 3 and type 4 (below) select the forward and back actions of the same class.
            forwardKey = VisibilityAction(viewModel, 3)
            composer.n0(forwardKey)
        }
        composer.q(false)
        composer.c0(-1215710540)
        val backChanged = composer.h(viewModel)
        var backKey = composer.Q()
        if (backChanged || backKey === empty) {
            backKey = VisibilityAction(viewModel, 4)
            composer.n0(backKey)
        }
        composer.q(false)
        val selectedChildId = viewModel.phoneState.value

        CanvasScreen(
            navController,
            timelineId,
            onError as () -> Unit,
            onOpenHistory as (Any?) -> Unit,
            onOpenVisitedEra as () -> Unit,
            isTimelineBlocked,
            onSecondaryAction as (Any?) -> Unit,
            onTertiaryAction as () -> Unit,
            elementToRemove as (Any?) -> Unit,
            forwardKey as () -> Unit,
            backKey as () -> Unit,
            selectedChildId,
            androidx.compose.foundation.layout.d_2.c,
            composer,
            0,
        )
    }

}
