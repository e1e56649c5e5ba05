/*
 * Writes a converted argument into a shared MutableState, with kind choosing the conversion at
 * construction. Some kinds wrap or cast the value, some trim or filter text, one toggles a
 * selection, and one ignores input that is too long.
 */
package app.nav

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import filter.FilterOption
import option.SelectedOption
import permission.PermissionResult

/**
 * Callback that writes its argument into [state]; [kind] selects how the argument is converted first.
 */
class StateUpdater2(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> state.value = SignedIn(value as UserDto)
            2, 5 -> state.value = value as Boolean
            6 -> state.value = (value as TextFieldValue).annotatedString.text
            // Truncates, so a 25-character string stores its first 20.
            8 -> state.value = (value as String).take(20)
            9 -> state.value = (value as PermissionResult).isGranted()
            10 -> state.value = value as SelectedOption
            // Selecting the current value again clears it
            11, 12 ->
                state.value = if ((state.value as String?) == value as String) null else value
            13 -> state.value = value as FilterOption
            14 -> {
                val fieldValue = value as TextFieldValue
                val annotated = fieldValue.annotatedString
                // A 350-character value is replaced by a copy cut to 300; shorter values are
                // stored unchanged.
                state.value = if (annotated.text.length > 300) fieldValue.copy(text = annotated.text.take(300)) else fieldValue
            }
            // Keeps only digits, then at most six of them, so "a1b2c3d4e5f6g7" stores "123456".
            15 -> state.value = (value as String).filter { it.isDigit() }.take(6)
            16 -> {
                val text = value as String
                // Unlike kind 8, text longer than 20 is dropped and the state keeps its old value.
                if (text.length <= 20) {
                    state.value = text
                }
            }
            else -> state.value = value as String
        }
    }
}
