/*
 * Renders the timeline destination. It reads the timeline id from the back-stack entry and starts
 * a load effect keyed on that id. It then builds remembered callbacks and hands them, with the
 * repository, the new-lore flag and the current credits, to CanvasScreen. Each callback is
 * recreated only when a captured value changes: changedInstance checks object identity and changed
 * checks the id string's equality. newLoreTimelines and creditsState are read during composition,
 * so updating either one recomposes the screen.
 */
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
    val repository: WorldRepository,
    val navController: NavController,
    val newLoreTimelines: MutableState<Set<String>>,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        values: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        low: Int,
    ) {
        // Falls back to an empty id when the entry has no arguments bundle or no timelineId key,
        // so the screen still composes and every id-keyed check below sees that value.
        val timelineId = entry.arguments?.getString("timelineId")
            ?: ""
        // Each callback below is remembered and only rebuilt when its captured values change.
        composer.startReplaceGroup(-1215768925)
        val viewModelChanged = composer.changedInstance(viewModel)
        var loadEffect = composer.rememberedValue()
        val empty = Composer.Empty
        // On first composition rememberedValue returns Composer.Empty, so the callback is built.
        // After that it is rebuilt only if viewModel is a different instance than before.
        if (viewModelChanged || loadEffect === empty) {
            loadEffect = LoadCoroutine(viewModel, null, 2)
            composer.updateRememberedValue(loadEffect)
        }
        composer.endReplaceGroup()
        // timelineId is the effect key, so the load is tied to the id being shown rather than to
        // the destination as a whole.
        RouteEffects.LaunchedEffect(timelineId, loadEffect as (Any?, Any?) -> Any?, composer)
        composer.startReplaceGroup(-1215761078)
        val backChanged = composer.changedInstance(navController)
        var onBack = composer.rememberedValue()
        if (backChanged || onBack === empty) {
            onBack = NavigationAction(navController, 17)
            composer.updateRememberedValue(onBack)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215748606)
        // This callback captures timelineId, so it is rebuilt when either the navController or the
        // id changes. Otherwise it would keep opening the old timeline's history.
        val historyChanged = composer.changedInstance(navController) or composer.changed(timelineId)
        var onOpenHistory = composer.rememberedValue()
        if (historyChanged || onOpenHistory === empty) {
            // Type 2 takes the else branch of CharacterOrHistoryNavigation. Invoked with an Int,
            // it navigates to history for this timelineId at that position, and negative positions
            // are clamped, e.g. -3 opens at=0.
            onOpenHistory = CharacterOrHistoryNavigation(navController, timelineId, 2)
            composer.updateRememberedValue(onOpenHistory)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215741953)
        // TimelineNavigation also captures timelineId, so like the history callback it is keyed on
        // both values.
        val loreChanged = composer.changedInstance(navController) or composer.changed(timelineId)
        var onOpenLore = composer.rememberedValue()
        if (loreChanged || onOpenLore === empty) {
            onOpenLore = TimelineNavigation(navController, timelineId)
            composer.updateRememberedValue(onOpenLore)
        }
        composer.endReplaceGroup()
        // contains is evaluated against the current set on each composition, so replacing the set
        // in newLoreTimelines recomposes this screen and updates the flag.
        val hasNewLore = newLoreTimelines.value.contains(timelineId)
        composer.startReplaceGroup(-1215732628)
        // This callback captures only the navController, so only a navController change rebuilds it.
        val playAgainChanged = composer.changedInstance(navController)
        var onPlayAgain = composer.rememberedValue()
        if (playAgainChanged || onPlayAgain === empty) {
            onPlayAgain = NavigationHandler(navController, 14)
            composer.updateRememberedValue(onPlayAgain)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215722767)
        val getMoreChanged = composer.changedInstance(navController)
        var onGetMore = composer.rememberedValue()
        if (getMoreChanged || onGetMore === empty) {
            onGetMore = NavigationAction(navController, 18)
            composer.updateRememberedValue(onGetMore)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1215717655)
        // The callbacks from here through onTurnEnded capture only viewModel, so only a new
        // viewModel instance rebuilds them.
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
        // Read just before the call, so CanvasScreen receives the latest credits and this
        // composition observes creditsState.
        val credits = viewModel.creditsState.value

        CanvasScreen(
            repository,
            timelineId,
            onBack as () -> Unit,
            onOpenHistory as (Any?) -> Unit,
            onOpenLore as () -> Unit,
            hasNewLore,
            onPlayAgain as (Any?) -> Unit,
            onGetMore as () -> Unit,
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
