/*
 * Composes one message bubble as a lazy-list item for the given TimelineEnding. The bubble is
 * enabled only while the view model's parameters are unlocked. Its tap and long-press callbacks
 * are StateValueAction instances kept in remembered slots. Each is rebuilt when the view model
 * instance or its matching outer lambda changes.
 */
package app.canvas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.canvas.CanvasScreens.MessageBubble
import app.model.TimelineEnding

internal class ModeSelectorItem(
    private val viewModel: CanvasViewModel,
    private val uiState: TimelineEnding,
    private val onModeSelected: (String) -> Unit,
    private val onToggle: (Int) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Bit 0 of changed is clear and bit 4 is set; when the composer is skipping, the bubble
        // from the last composition is kept.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val viewModel = this.viewModel
            // The lock state is read on every recomposition of this item rather than cached.
            val enabled = !viewModel.isParametersLocked()

            composer.startReplaceGroup(-113862720)
            val clickChanged = composer.changedInstance(viewModel) or composer.changed(this.onModeSelected)
            var onItemClick: Any? = composer.rememberedValue()
            if (clickChanged || onItemClick === Composer.Empty) {
                onItemClick = StateValueAction(viewModel, this.onModeSelected)
                composer.updateRememberedValue(onItemClick)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-113859576)
            val longPressChanged = composer.changed(this.onToggle) or composer.changedInstance(viewModel)
            var onLongPress: Any? = composer.rememberedValue()
            if (longPressChanged || onLongPress === Composer.Empty) {
                // The long press uses StateValueAction's three-argument form with 3, while the tap
                // uses the two-argument form.
                onLongPress = StateValueAction(this.onToggle, viewModel, 3)
                composer.updateRememberedValue(onLongPress)
            }
            composer.endReplaceGroup()

            // uiState goes straight to the bubble and is not part of either cache key, so a new
            // ending never rebuilds the callbacks.
            MessageBubble(this.uiState, onItemClick as () -> Unit, onLongPress as () -> Unit, enabled, null, composer, 0)
        }
    }
}
