/*
 * Composes the chat input row as a lazy-list item. It reads the text, the input mode and the
 * active flag from the view model and passes them to ChatInput. The three callbacks are kept in
 * the composer's remembered slots. They are rebuilt only when the view model instance changes, or,
 * for send, when the outer onSend changes. This way ChatInput gets the same references across
 * recompositions.
 */
package app.canvas

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.auth.AuthAction
import app.canvas.CanvasScreens.ChatInput
import app.model.InputMode

internal class InputBarItem(
    private val viewModel: CanvasViewModel,
    private val focusRequester: FocusRequester,
    private val onSend: () -> Unit,
    private val textState: MutableState<Boolean>,
    private val focusState: MutableState<String>,
    private val modeState: MutableState<Boolean>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Bit 0 of changed is clear and bit 4 is set. If the composer also reports skipping, the
        // whole item group is reused without rereading the view model.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val viewModel = this.viewModel
            val text = viewModel.getInputText()
            val mode = viewModel.getInputMode()
            // Input is enabled only while the view model is not active, so the row locks during an
            // active turn.
            val enabled = !viewModel.isActive

            composer.startReplaceGroup(-113920934)
            val updateChanged = composer.changedInstance(viewModel)
            var onUpdate: Any? = composer.rememberedValue()
            // Composer.Empty marks a slot that has no remembered value yet, so the first
            // composition always stores the method reference.
            if (updateChanged || onUpdate === Composer.Empty) {
                onUpdate = viewModel::updateInput
                composer.updateRememberedValue(onUpdate)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-113918631)
            val modeChanged = composer.changedInstance(viewModel)
            var onMode: Any? = composer.rememberedValue()
            if (modeChanged || onMode === Composer.Empty) {
                onMode = viewModel::selectMode
                composer.updateRememberedValue(onMode)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-113916323)
            // The send action is rebuilt when the view model or the outer onSend changes. The
            // three MutableState holders are captured at creation but not compared.
            val sendChanged = composer.changedInstance(viewModel) or composer.changed(this.onSend)
            var onSend: Any? = composer.rememberedValue()
            if (sendChanged || onSend === Composer.Empty) {
                onSend = AuthAction(viewModel, this.onSend, this.textState, this.focusState, this.modeState)
                composer.updateRememberedValue(onSend)
            }
            composer.endReplaceGroup()

            ChatInput(
                text,
                mode,
                enabled,
                this.focusRequester,
                onUpdate as (String) -> Unit,
                onMode as (InputMode) -> Unit,
                onSend as () -> Unit,
                Modifier.padding(top = 8.dp),
                composer,
                12585984,
            )
        }
    }
}
