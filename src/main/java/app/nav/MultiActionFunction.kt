package app.nav

import ai.zalbemex.meeto.android.data.network.UserDto
import ai.zalbemex.meeto.android.model.World
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.viewModelScope
import callbacks.ResultCallback
import common.CommonScreens
import core.CoroutineTask
import entries.Entry
import kotlinx.coroutines.launch
import labels.Labels
import options.Options
import requests.UpdateProfileRequest
import ui.PanelState
import user.UserScreens
import viewmodel.ProfileViewModel
import widgets.Widgets
import world.WorldScreens

// Several two-argument callbacks share this class; `kind` selects which one runs.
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
    constructor(viewModel: ProfileViewModel, onResult: Function1<*, *>, state: w1.x0_2) {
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
            0 -> NavScreens.ActionContent(
                first as PanelState,
                second as () -> Unit,
                third as i2.p_2,
                p1 as Composer,
                updateChangedFlags(1),
            )
            1 -> UserScreens.UserHeader(
                first as UserDto,
                second as (Any?) -> Unit,
                third as i2.p_2,
                p1 as Composer,
                updateChangedFlags(433),
            )
            2 -> CommonScreens.TitledSection(
                first as String,
                second as String,
                third as e2.f_2,
                p1 as Composer,
                updateChangedFlags(385),
            )
            // The field order differs from the constructor's parameter order, and must stay paired
            // with it.
            3 -> WorldScreens.InputBar(
                first as String,
                third as (Any?) -> Unit,
                second as () -> Unit,
                p1 as Composer,
                updateChangedFlags(385),
            )
            4 -> WorldScreens.WorldCard(
                first as World,
                second as () -> Unit,
                third as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            5 -> WorldScreens.ChoiceList(
                first as ArrayList<*>,
                second as String,
                third as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            6 -> Widgets.LabeledButton(
                first as String,
                second as () -> Unit,
                third as Int?,
                p1 as Composer,
                updateChangedFlags(1),
            )
            7 -> CommonScreens.EntryItem(
                first as Entry,
                second as () -> Unit,
                third as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            8 -> Labels.InfoText(
                first as String,
                second as String,
                third as String,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // For kind 9, p1 and p2 carry the nickname and gender strings rather than a Composer.
            9 -> {
                val viewModel = first as ProfileViewModel
                val onResult = second as (Any?) -> Unit
                val state = third as w1.x0_2
                val nickname = p1 as String
                val gender = p2 as String
                val callback = ResultCallback(onResult, 10, state)
                val request = UpdateProfileRequest(nickname, gender, null, 2)
                // Ignore the submit while a previous one is still running.
                if (!(viewModel.isSubmitting.value as Boolean)) {
                    // The flag is set before launch rather than inside the coroutine, so it is
                    // already set before the coroutine starts.
                    viewModel.setSubmitting(true)
                    viewModel.viewModelScope.launch(block = CoroutineTask(callback, request, viewModel, null, 10))
                }
                return Unit
            }
            else -> Options.OptionPicker(
                first as List<*>,
                second as String,
                third as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
        }
        // Every drawing branch falls through to here and returns Unit.
        return Unit
    }
}
