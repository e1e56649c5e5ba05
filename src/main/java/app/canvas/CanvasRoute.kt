package app.canvas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.catalog.WorldRepository

/**
 * CanvasScreen with the explicit composer of its route body (TimelineScreen, a compiled lambda):
 * composes the screen on [composer]. The route reads the credit balance from an untyped state, hence
 * [startIndex]'s type.
 */
fun CanvasScreen(
    repository: WorldRepository,
    worldId: String,
    onBack: () -> Unit,
    onOpenSettings: (Int) -> Unit,
    onOpenHistory: () -> Unit,
    readOnly: Boolean,
    onVoice: (String) -> Unit,
    onImage: () -> Unit,
    onEnding: (Int) -> Unit,
    onSave: () -> Unit,
    onSubmit: () -> Unit,
    startIndex: Any?,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val screen: @Composable () -> Unit = {
        CanvasScreen(repository, worldId, onBack, onOpenSettings, onOpenHistory, readOnly, onVoice, onImage, onEnding, onSave, onSubmit, startIndex as Int?, modifier)
    }
    @Suppress("UNCHECKED_CAST")
    (screen as (Composer, Int) -> Unit)(composer, 0)
}
