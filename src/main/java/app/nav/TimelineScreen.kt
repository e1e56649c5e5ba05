package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import app.canvas.CanvasScreen
import app.catalog.WorldRepository
import app.sync.CooldownViewModel

import androidx.compose.runtime.MutableState

/** Destination content of the timeline route, keyed by its "timelineId" argument. */
class TimelineScreen(
    val viewModel: CooldownViewModel,
    val navController: WorldRepository,
    val navigator: NavController,
    val blockedUserIds: MutableState<Set<String>>,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        values: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        low: Int,
    ) {
        // A missing argument becomes an empty id. The effect, the routes and the blocked check all
        // still use it.
        val timelineId = entry.arguments?.getString("timelineId")
            ?: ""
        // Each callback below is remembered and only rebuilt when its captured values change.
        composer.startReplaceGroup(-1215768925)
        val viewModelChanged = composer.changedInstance(viewModel)
        var loadEffect = composer.rememberedValue()
        val empty = Composer.Empty
        if (viewModelChanged || loadEffect === empty) {
            loadEffect = LoadCoroutine(viewModel, null, 2)
            composer.updateRememberedValue(loadEffect)
        }
        composer.endReplaceGroup()
        // The effect is keyed on timelineId, so moving to another timeline on the same destination
        // restarts it.
        RouteEffects.LaunchedEffect(timelineId, loadEffect as (Any?, Any?) -> Any?, composer)
        composer.startReplaceGroup(-1215761078)
        val errorChanged = composer.changedInstance(navigator)
        var onError = composer.rememberedValue()
        if (errorChanged || onError === empty) {
            onError = NavigationAction(navigator, 17)
            composer.updateRememberedValue(onError)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215748606)
        // This callback captures timelineId, so it is rebuilt when either the navigator or the id
        // changes. Otherwise it would keep opening the old timeline's history.
        val historyChanged = composer.changedInstance(navigator) or composer.changed(timelineId)
        var onOpenHistory = composer.rememberedValue()
        if (historyChanged || onOpenHistory === empty) {
            onOpenHistory = CharacterOrHistoryNavigation(navigator, timelineId, 2)
            composer.updateRememberedValue(onOpenHistory)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215741953)
        // Same keying as the history callback, for the same reason.
        val visitedEraChanged = composer.changedInstance(navigator) or composer.changed(timelineId)
        var onOpenVisitedEra = composer.rememberedValue()
        if (visitedEraChanged || onOpenVisitedEra === empty) {
            onOpenVisitedEra = TimelineNavigation(navigator, timelineId)
            composer.updateRememberedValue(onOpenVisitedEra)
        }
        composer.endReplaceGroup()
        // Recomputed on every composition from the set's current value.
        val isTimelineBlocked = blockedUserIds.value.contains(timelineId)
        composer.startReplaceGroup(-1215732628)
        // This callback captures only the navigator, so only a navigator change rebuilds it.
        val secondaryChanged = composer.changedInstance(navigator)
        var onSecondaryAction = composer.rememberedValue()
        if (secondaryChanged || onSecondaryAction === empty) {
            onSecondaryAction = NavigationHandler(navigator, 14)
            composer.updateRememberedValue(onSecondaryAction)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215722767)
        val tertiaryChanged = composer.changedInstance(navigator)
        var onTertiaryAction = composer.rememberedValue()
        if (tertiaryChanged || onTertiaryAction === empty) {
            onTertiaryAction = NavigationAction(navigator, 18)
            composer.updateRememberedValue(onTertiaryAction)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215717655)
        // Callbacks that act on the viewModel are keyed on its instance alone.
        val creditsChanged = composer.changedInstance(viewModel)
        var onCredits = composer.rememberedValue()
        if (creditsChanged || onCredits === empty) {
            onCredits = IndexUpdater(viewModel, 1)
            composer.updateRememberedValue(onCredits)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215713297)
        val voicePlayedChanged = composer.changedInstance(viewModel)
        var onVoicePlayed = composer.rememberedValue()
        if (voicePlayedChanged || onVoicePlayed === empty) {
            // Kinds 3 and 4 (below) of the same class: the account read again after a played voice, and
            // the sending flag set at a turn's end.
            onVoicePlayed = VisibilityAction(viewModel, 3)
            composer.updateRememberedValue(onVoicePlayed)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215710540)
        val turnEndedChanged = composer.changedInstance(viewModel)
        var onTurnEnded = composer.rememberedValue()
        if (turnEndedChanged || onTurnEnded === empty) {
            onTurnEnded = VisibilityAction(viewModel, 4)
            composer.updateRememberedValue(onTurnEnded)
        }
        composer.endReplaceGroup()
        val credits = viewModel.creditsState.value

        CanvasScreen(
            navController,
            timelineId,
            onError as () -> Unit,
            onOpenHistory as (Any?) -> Unit,
            onOpenVisitedEra as () -> Unit,
            isTimelineBlocked,
            onSecondaryAction as (Any?) -> Unit,
            onTertiaryAction as () -> Unit,
            onCredits as (Any?) -> Unit,
            onVoicePlayed as () -> Unit,
            onTurnEnded as () -> Unit,
            credits,
            Modifier.fillMaxSize(),
            composer,
            0,
        )
    }

}
