package app.nav

import ai.zalbemex.meeto.android.data.network.DailyRewardsDto
import ai.zalbemex.meeto.android.data.network.LoreCharacterDto
import ai.zalbemex.meeto.android.data.network.LoreWorldEntryDto
import ai.zalbemex.meeto.android.data.network.ModelTierDto
import ai.zalbemex.meeto.android.data.network.UserDto
import ai.weic.rogue.R

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import app.auth.AuthViewModel
import app.auth.ContextAction
import app.gardefen.GardeFenViewModel
import app.sync.CooldownViewModel
import app.editor.EditorViewModel
import app.compose.AppStrings
import app.model.EditorSelection
import app.model.SearchResult
import app.model.StepOption
import app.rewards.RewardsViewModel
import app.search.SearchViewModel
import app.service.ToastEvent

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Zero-argument callbacks selected by [kind]; [first] and [second] are the values each one works on.
 */
internal class DeferredAction(val first: kotlin.Any?, val kind: kotlin.Int, val second: kotlin.Any?) :
    kotlin.Function0<kotlin.Any?> {

    /**
     * The route becomes first and the router second, the order kind 2 reads them in.
     */
    constructor(router: NavController, route: kotlin.String) : this(route, 2, router)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): kotlin.Any? = when (kind) {
        0 -> {
            val vm = first as CooldownViewModel
            val router = second as NavController
            vm.setSending(false)
            router.navigate("rewards")
            kotlin.Unit
        }
        1 -> {
            val hit = first as ToastEvent
            val slot = second as MutableState<ToastEvent?>
            // Clears only if the slot still holds this event, so a newer toast shown meanwhile
            // stays up.
            if (slot.value == hit) slot.value = null
            kotlin.Unit
        }
        2 -> {
            val planetId = first as kotlin.String
            val router = second as NavController
            router.navigate("lore/" + android.net.Uri.encode(planetId))
            kotlin.Unit
        }
        3 -> {
            val callback = first as kotlin.Function1<MainTab, kotlin.Unit>
            val tab = second as MainTab
            callback(tab)
            kotlin.Unit
        }
        4 -> {
            val holder = first as f0.b_2
            val callback = second as tb.e_2
            holder.d = callback
            kotlin.Unit
        }
        5 -> {
            // Locates the group or slot that holds [second] in the composer's slot table.
            val composer = (first as h2.c_2).t
            val table = composer.c
            // Stays an empty list unless a matching group or slot is found while composer.C holds.
            var result: kotlin.Any = emptyList<kotlin.Any?>()
            if (composer.C) {
                val reader = table.i()
                var location: h2.h_2? = null
                try {
                    var group = 0
                    search@ while (group < table.u) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            if (node === second || (node as? w1.u1_2)?.a === second) {
                                location = h2.h_2(group, null)
                                break@search
                            }
                        }
                        val groups = reader.b
                        val start = w1.b2_2.c(groups, group)
                        val next = group + 1
                        // The slot count is the next group's start minus this group's start; the
                        // last group uses reader.e as its end.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - start
                        for (slot in 0 until slotCount) {
                            val value = reader.h(group, slot)
                            if (value === second || (value as? w1.u1_2)?.a === second) {
                                location = h2.h_2(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    // Closed in finally so a throw mid-search still releases the reader.
                    reader.c()
                }
                if (location != null) {
                    if (composer.C) {
                        val groupReader = table.i()
                        try {
                            result = vb.a_2.g0(groupReader, location.a, location.b)
                        } finally {
                            groupReader.c()
                        }
                    }
                    result = (result as kotlin.collections.Collection<kotlin.Any?>) + (composer.J() as kotlin.collections.Iterable<kotlin.Any?>)
                }
            }
            result
        }
        6 -> {
            val context = first as android.content.Context
            val remoteImageUrl = second as kotlin.String
            app.canvas.saveImageToDownloads(context, remoteImageUrl)
            kotlin.Unit
        }
        7 -> {
            val onVisibilityChanged = first as kotlin.Function1<app.model.CardVisibility, kotlin.Unit>
            val v = second as app.model.CardVisibility
            onVisibilityChanged(v)
            kotlin.Unit
        }
        8 -> {
            val auth = first as AuthViewModel
            val emailOrPhone = (second as MutableState<kotlin.String>).value
            // Taps do nothing while a request is loading or the countdown is above zero.
            if (!auth.sessionStateFlow.value.isLoading && auth.sessionStateFlow.value.countdown <= 0) {
                if (emailOrPhone.isBlank()) {
                    auth.sessionStateFlow.update {
                        it.copy(errorMessage = AppStrings.getStringOrEmpty(R.string.auth_input_email_or_phone))
                    }
                } else if (emailOrPhone.all { it.isDigit() } && emailOrPhone.length != 11) {
                    auth.sessionStateFlow.update {
                        it.copy(errorMessage = AppStrings.getStringOrEmpty(R.string.auth_input_phone11))
                    }
                } else {
                    // isLoading is set before launching, so a second tap arriving before fetchUser
                    // runs fails the check above.
                    auth.sessionStateFlow.update { it.copy(isLoading = true, errorMessage = null) }
                    auth.viewModelScope.launch {
                        auth.fetchUser(emailOrPhone)
                    }
                }
            }
            kotlin.Unit
        }
        9 -> {
            val vm = first as GardeFenViewModel
            val onError = second as kotlin.Function1<kotlin.String, kotlin.Unit>
            val err = vm.startError.value
            vm.setFinished(false)
            if (err != null) onError(err)
            kotlin.Unit
        }
        10 -> {
            val onSelect = first as kotlin.Function1<kotlin.String, kotlin.Unit>
            val opt = second as StepOption
            onSelect(opt.id)
            kotlin.Unit
        }
        11 -> {
            val opt = first as StepOption
            val draft = second as MutableState<kotlin.String>
            val id = opt.id
            // Picking the already selected option clears the draft to "".
            draft.value = if (draft.value == id) "" else id
            kotlin.Unit
        }
        12 -> {
            val decoder = first as m7.w_2
            val sampled = second as kotlin.jvm.internal.t_2
            val decoderRef = kotlin.jvm.internal.Ref.ObjectRef<android.graphics.ImageDecoder?>()
            var source: m7.x_2 = decoder.a
            val buffered = source.j()
            if (buffered.n(0L, m7.r_2.b) || buffered.n(0L, m7.r_2.a)) {
                val wrapped = ld.b_2.c(m7.q_2(source.j()))
                val context = decoder.b.a
                source = m7.z_2(wrapped, ContextAction(context, 2), null)
            }
            try {
                android.graphics.ImageDecoder.decodeDrawable(
                    decoder.b(source),
                    m7.u_2(decoderRef, decoder, sampled),
                )
            } finally {
                // decoderRef is non-null only if it was set during decoding. Both it and source
                // are closed even when decodeDrawable throws.
                decoderRef.element?.close()
                source.close()
            }
        }
        13 -> {
            val editor = first as EditorViewModel
            val selection = second as EditorSelection
            editor.selection.value = selection
            editor.refresh()
            kotlin.Unit
        }
        14 -> {
            val invoke = first as kotlin.Function1<kotlin.Any?, kotlin.Any?>
            invoke(second)
            kotlin.Unit
        }
        15 -> {
            val invoke = first as kotlin.Function1<kotlin.Any?, kotlin.Unit>
            val it = second as LoreCharacterDto
            invoke(it.id)
            kotlin.Unit
        }
        16 -> {
            val onQueryChange = first as kotlin.Function1<kotlin.String, kotlin.Unit>
            val it = second as LoreWorldEntryDto
            // For example, kind "place" and title "Harbor" give the query "place:Harbor".
            onQueryChange("${it.kind}:${it.title}")
            kotlin.Unit
        }
        17 -> {
            val vm = first as RewardsViewModel
            val onClaimed = second as kotlin.Function0<kotlin.Unit>
            // A claim starts only when rewards are loaded, no claim is in flight and today's
            // reward is unclaimed.
            val rewards = vm.rewards.value as DailyRewardsDto?
            if (rewards != null && !vm.isClaiming.value && !rewards.todayClaimed) {
                // Set before the launch so repeat taps fail the isClaiming check; claimToday
                // clears it when the claim ends.
                vm.setClaiming(true)
                vm.viewModelScope.launch {
                    if (vm.claimToday()) onClaimed()
                }
            }
            kotlin.Unit
        }
        18 -> {
            val serializer = first as tc.v_2<*>
            val serialName = second as kotlin.String
            // When b is null, a new descriptor is built from each value's name on every call, and
            // it is not stored back into serializer.
            var descriptor: tc.r0_2? = serializer.b
            if (descriptor == null) {
                val values = serializer.a
                descriptor = tc.u_2(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
            }
            descriptor
        }
        19 -> {
            val vm = first as SearchViewModel
            val expanded = second as MutableState<kotlin.Boolean>
            // The menu stays open while a delete is in progress.
            if (!vm.isDeleting.value) expanded.value = false
            kotlin.Unit
        }
        20 -> {
            val viewModel = first as SearchViewModel
            val onDeleted = second as kotlin.Function0<kotlin.Unit>
            val flag = viewModel.isDeleting
            if (!flag.value) {
                // Set before launching so repeat taps are ignored; this branch never clears it.
                flag.value = true
                viewModel.viewModelScope.launch {
                    onDeleted()
                }
            }
            kotlin.Unit
        }
        21 -> {
            val invoke = first as kotlin.Function1<kotlin.Any?, kotlin.Unit>
            // A null user still calls invoke, passing null.
            val user = second as UserDto?
            invoke(user?.userId)
            kotlin.Unit
        }
        22 -> {
            val descriptor = first as kotlinx.serialization.descriptors.SerialDescriptor
            val json = second as uc.c_2
            // Maps each alternative name to its element index, and LinkedHashMap keeps element
            // order.
            val builder = LinkedHashMap<kotlin.String, kotlin.Int>()
            vc.l_2.m(descriptor, json)
            val elementsCount = descriptor.elementsCount
            for (i in 0 until elementsCount) {
                val names = descriptor.getElementAnnotations(i)
                    .filterIsInstance<uc.u_2>()
                    .singleOrNull()
                names?.names?.forEach { name ->
                    val entityName = if (descriptor.kind == rc.g_2.c) "enum value" else "property"
                    // A name repeated anywhere throws, even twice on one element, so a later
                    // element never silently replaces an earlier one.
                    if (builder.containsKey(name)) {
                        throw pc.d_2(
                            "The suggested name '" + name + "' for " + entityName + " " + descriptor.getElementName(i) +
                                " is already one of the names for " + entityName + " " +
                                descriptor.getElementName(builder.getValue(name)) + " in " + descriptor
                        )
                    }
                    builder[name] = i
                }
            }
            // When no names are found, an empty map is returned instead of the builder.
            if (builder.isEmpty()) emptyMap<kotlin.String, kotlin.Int>() else builder
        }
        23 -> {
            val onTabSelected = first as kotlin.Function1<app.canvas.SettingsTab, kotlin.Unit>
            val tab = second as app.canvas.SettingsTab
            onTabSelected(tab)
            kotlin.Unit
        }
        24 -> {
            val tier = first as ModelTierDto
            val sel = second as MutableState<kotlin.String>
            sel.value = tier.id
            kotlin.Unit
        }
        25 -> {
            // A null keyboard is skipped, but the focus call always runs.
            val keyboard = first as h3.e2_2?
            val focus = second as n2.i_2
            keyboard?.let { (it as h3.k1_2).a() }
            (focus as n2.j_2).b(8, false, true)
            kotlin.Unit
        }
        26 -> {
            val invoke = first as kotlin.Function1<app.model.ModelTier, kotlin.Unit>
            val it = second as app.model.ModelTier
            invoke(it)
            kotlin.Unit
        }
        27 -> {
            val detail = first as MutableState<kotlin.Boolean>
            val advanced = second as MutableState<kotlin.Boolean>
            detail.value = false
            advanced.value = true
            kotlin.Unit
        }
        28 -> {
            // Visits every occupied slot of the set.
            val set = first as t0.h0
            val target = second as w1.v_2
            val elements = set.b
            val metadata = set.a
            // With fewer than two metadata longs, lastIndex is negative and nothing is visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                scan@ while (true) {
                    var word = metadata[i]
                    // Each metadata long covers eight slots, one byte per slot. This test lets a
                    // whole word be skipped without scanning its bytes.
                    if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                        // count is 8 for every word before lastIndex and 7 for the word at
                        // lastIndex. For example, lastIndex 3 scans 8, 8, 8, then 7 bytes.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A byte below 128 marks an occupied slot, whose element sits at (i
                            // shl 3) + j.
                            if ((word and 0xFFL) < 128L) {
                                target.z(elements[(i shl 3) + j])
                            }
                            word = word shr 8
                        }
                        // Only the final, shortened word ends the scan here. The check below ends
                        // it when that word was skipped.
                        if (count != 8) {
                            break@scan
                        }
                    }
                    if (i == lastIndex) {
                        break@scan
                    }
                    i++
                }
            }
            kotlin.Unit
        }
        else -> {
            (first as kotlin.Function1<kotlin.Any?, kotlin.Unit>).invoke(
                (second as SearchResult).id,
            )
            kotlin.Unit
        }
    }
}
