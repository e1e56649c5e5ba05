package app.nav

import androidx.compose.runtime.MutableState
import viewmodel.ProfileViewModel

// Several two-argument callbacks share this class; `kind` selects which one runs.
// Left out: kinds 0 to 8 and the default, which draw composables of classes no file holds
// (NavScreens, UserScreens, CommonScreens, WorldScreens, Widgets.LabeledButton, Labels, Options,
// with PanelState and Entry).
class MultiActionFunction : (Any?, Any?) -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, changed: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * This constructor stores onValueChange in third and onAction in second, which is the order
     * kind 3 reads them back.
     */
    constructor(text: String, onValueChange: Function1<*, *>, onAction: Function0<*>, changed: Int) {
        kind = 3
        first = text
        third = onValueChange
        second = onAction
    }

    /**
     * Kind 9 is built only here and is the only kind that does not draw anything.
     */
    constructor(viewModel: ProfileViewModel, onResult: Function1<*, *>, state: MutableState<*>) {
        kind = 9
        first = viewModel
        second = onResult
        third = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch casts the fields to its callee's parameter types, so fields stored with
        // other types for that kind throw ClassCastException here.
        when (kind) {
            // For kind 9, p1 and p2 carry the nickname and gender strings rather than a Composer.
            9 -> {
                val viewModel = first as ProfileViewModel
                val onResult = second as (Any?) -> Unit
                val state = third as MutableState<*>
                val nickname = p1 as String
                val gender = p2 as String
                // Ignore the submit while a previous one is still running.
                if (!(viewModel.isSubmitting.value as Boolean)) {
                    // submit sets the flag before launch rather than inside the coroutine, so it is
                    // already set before the coroutine starts; the user it returns goes to onResult.
                    viewModel.submit(nickname, gender, onResult)
                }
                return Unit
            }
            else -> Unit
        }
        // Every drawing branch falls through to here and returns Unit.
        return Unit
    }
}
