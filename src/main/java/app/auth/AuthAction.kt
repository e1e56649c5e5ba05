/*
 * Builds one no-argument action that either switches the sign-in screen to email or phone entry,
 * or submits a turn from the canvas screen. The constructor used decides the branch. The fields
 * are stored as untyped states plus one `Any`, and `invoke` casts them back to the types that
 * branch expects. Kinds 0 and 1 empty the entry fields, reset the `AuthViewModel` and move the
 * step to VERIFY. The canvas branch checks whether a turn can be sent, records the text, logs an
 * event and launches `SubmitTurn`. It then always clears the flag and runs the callback.
 */
package app.auth

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHolder
import app.canvas.CanvasViewModel
import app.loading.SubmitTurn
import kotlinx.coroutines.launch

class AuthAction : () -> Unit {

    /**
     * 0 selects email entry, 1 selects phone entry, and any other value selects the canvas submit
     * branch.
     */
    private val actionKind: Int
    private val target: ViewModel
    /**
     * Holds the step state from the first constructor or the lambda from the second; `invoke`
     * casts it by `actionKind`, so kind and constructor must match.
     */
    private val callback: Any
    private val modeState: MutableState<*>
    private val inputState: MutableState<*>
    private val flagState: MutableState<*>

    constructor(
        vm: AuthViewModel,
        modeState: MutableState<FieldMode>,
        inputState: MutableState<String>,
        flagState: MutableState<String>,
        stepState: MutableState<AuthStep>,
        actionKind: Int
    ) {
        this.actionKind = actionKind
        this.target = vm
        this.modeState = modeState
        this.inputState = inputState
        this.flagState = flagState
        this.callback = stepState
    }

    constructor(
        vm: CanvasViewModel,
        callback: () -> Unit,
        modeState: MutableState<Boolean>,
        inputState: MutableState<String>,
        flagState: MutableState<Boolean>
    ) {
        // The canvas constructor always fixes the kind to 2, so it always reaches the `else`
        // branch.
        this.actionKind = 2
        this.target = vm
        this.callback = callback
        this.modeState = modeState
        this.inputState = inputState
        this.flagState = flagState
    }

    /**
     * The casts from star-projected states cannot be checked at runtime, so a mismatched state
     * only fails when its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (actionKind) {
            0 -> {
                val vm = target as AuthViewModel
                val stepState = callback as MutableState<AuthStep>
                (modeState as MutableState<FieldMode>).value = FieldMode.EMAIL
                (inputState as MutableState<String>).value = ""
                (flagState as MutableState<String>).value = ""
                // Resets the view model to a fresh `AuthUiState`, dropping any error or loading
                // flag left from the previous mode.
                vm.clearState()
                stepState.value = AuthStep.VERIFY
            }

            1 -> {
                val vm = target as AuthViewModel
                val stepState = callback as MutableState<AuthStep>
                (modeState as MutableState<FieldMode>).value = FieldMode.PHONE
                (inputState as MutableState<String>).value = ""
                (flagState as MutableState<String>).value = ""
                vm.clearState()
                stepState.value = AuthStep.VERIFY
            }

            else -> {
                val vm = target as CanvasViewModel
                // The text field state that is both checked and emptied on submit.
                val gate = vm.lastInput
                val callback = callback as () -> Unit
                val actionFlag = (modeState as MutableState<Boolean>).value
                val actionText = (inputState as MutableState<String>).value
                // Submit only when the view model can accept a new turn and there is input
                val proceed = vm.isReady() && !vm.isLoading() && !vm.isLimited() &&
                    vm.pendingTurn.value == null && !vm.isFrozen && gate.value.isNotBlank()
                // For input "  hi " the check passes, while "   " fails; in that case nothing is
                // sent, but the flag reset and callback below still run.
                if (proceed) {
                    val activeText = gate.value.trim()
                    val uiIndex = vm.turnMode.value.key
                    // The field is emptied before launching, so a second press sees blank input
                    // and is rejected by the check above.
                    gate.value = ""
                    vm.pendingInput = uiIndex
                    // The trimmed text and mode are kept for a retry: a failed turn refills the input with them.
                    vm.usedKey = activeText
                    vm.usedAction = uiIndex
                    AnalyticsHolder.analytics?.let { fb ->
                        fb.logEvent("turn_submit", Bundle().apply {
                            putString("input_mode", uiIndex)
                            // The boolean mode flag is logged as 1 or 0.
                            putLong("ai_assist", if (actionFlag) 1L else 0L)
                        })
                    }
                    val submitTurn = SubmitTurn(vm, uiIndex, activeText, actionFlag, actionText)
                    // The turn runs in the view model's scope, not the caller's, and `SubmitTurn`
                    // receives that coroutine's scope.
                    vm.viewModelScope.launch { submitTurn(this) }
                }
                (flagState as MutableState<Boolean>).value = false
                // This runs on every call, whether or not a turn was sent.
                callback.invoke()
            }
        }
    }
}
