package app.canvas

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PresetActionHandler(
    private val viewModel: CanvasViewModel,
    private val presetState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val saving = this.viewModel.isSaving.value as Boolean
                // Closing is ignored while a save is in progress.
                if (!saving) {
                    this.presetState.value = false
                }
            }
            else -> {
                val currentPreset = this.presetState.value as String
                // Continues only when messages exist, the story is not loading, no turn is running
                // or pending, and parameters are unlocked. pendingAction is set before the launch.
                if (this.viewModel.hasMessages() && !this.viewModel.isLoading() && !this.viewModel.isLimited() && this.viewModel.pendingTurn.value == null && !this.viewModel.isParametersLocked()) {
                    this.viewModel.pendingAction = "continue"
                    this.viewModel.viewModelScope.launch(
                        block = StateMachineCoroutine(this.viewModel, ContinueSession(this.viewModel, currentPreset, null, 18), null),
                    )
                }
            }
        }
    }
}
