package app.canvas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.catalog.WorldRepository

/**
 * CanvasScreen with the explicit composer of its route body (TimelineScreen, a compiled lambda):
 * composes the screen on [composer]. The route reads the credit balance from an untyped state, hence
 * [credits]'s type.
 */
fun CanvasScreen(
    repository: WorldRepository,
    timelineId: String,
    onBack: () -> Unit,
    onOpenHistory: (Int) -> Unit,
    onOpenLore: () -> Unit,
    hasNewLore: Boolean,
    onPlayAgain: (String) -> Unit,
    onGetMore: () -> Unit,
    onCredits: (Int) -> Unit,
    onVoicePlayed: () -> Unit,
    onTurnEnded: () -> Unit,
    credits: Any?,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val screen: @Composable () -> Unit = {
        CanvasScreen(repository, timelineId, onBack, onOpenHistory, onOpenLore, hasNewLore, onPlayAgain, onGetMore, onCredits, onVoicePlayed, onTurnEnded, credits as Int?, modifier)
    }
    @Suppress("UNCHECKED_CAST")
    (screen as (Composer, Int) -> Unit)(composer, 0)
}
