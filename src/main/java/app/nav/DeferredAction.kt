/*
 * Packs many small UI callbacks into one Function0 class. Each instance stores two untyped values
 * and an integer kind, and invoke casts the two values to the types that kind expects before
 * acting on them. Most kinds forward to a view model, a NavController, a Compose MutableState or a
 * lambda. Kind 22 builds a JSON name-to-index map, and kind 28 records writes from a scatter set
 * into a composition. Callers must pair each kind with values of the matching types, because a
 * mismatch fails the cast only when invoke runs, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import app.auth.FieldMode
import app.gardefen.GardeFenViewModel
import app.sync.CooldownViewModel
import app.compose.AppStrings
import app.model.DiscoverOption as StepOption
import app.rewards.RewardsViewModel
import app.dispatch.RealtimeToastEvent as ToastEvent

import kotlinx.coroutines.launch
import kotlinx.serialization.json.internal.namingStrategy

/**
 * Zero-argument callbacks selected by [kind]; [first] and [second] are the values each one works on.
 * Left out: kind 4 (sets the onBack of activity-compose's private PredictiveBackHandlerCallback),
 * kind 5 (walks the Composer's private slot table and SlotTable's private slotAnchor), kind 12
 * (reads coil-gif's private ImageDecoderDecoder fields; ContextAction is held by no file), kind 13
 * (EditorSelection and EditorViewModel.refresh are held by no file), kind 18 (reads
 * EnumSerializer's private values and overriddenDescriptor), kinds 19, 20 and the default
 * (SearchViewModel and SearchResult are held by no file).
 */
internal class DeferredAction(val first: kotlin.Any?, val kind: kotlin.Int, val second: kotlin.Any?) :
    kotlin.Function0<kotlin.Any?> {

    /**
     * The route becomes first and the router second, which is the order kind 2 casts them in.
     */
    constructor(router: NavController, route: kotlin.String) : this(route, 2, router)

    /**
     * Unlisted kinds fall through to else and do nothing; every branch returns Unit except kind
     * 22, which returns the name map.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): kotlin.Any? = when (kind) {
        // Clears the view model's sending flag, then navigates to the rewards route with default
        // options.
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
            // The slot is cleared only while it still holds this same event; if a newer event has
            // replaced it, that one is left in place.
            if (slot.value == hit) slot.value = null
            kotlin.Unit
        }
        2 -> {
            val planetId = first as kotlin.String
            val router = second as NavController
            // Uri.encode escapes reserved characters, so an id such as "a/b" becomes the single
            // segment "a%2Fb" instead of adding a level to the route.
            router.navigate("lore/" + android.net.Uri.encode(planetId))
            kotlin.Unit
        }
        3 -> {
            val callback = first as kotlin.Function1<MainTab, kotlin.Unit>
            val tab = second as MainTab
            callback(tab)
            kotlin.Unit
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
            // Taps are ignored entirely while a code is being sent or while the resend countdown
            // is above zero.
            if (!auth.sessionState.value.sendingOtp && auth.sessionState.value.resendSecondsLeft <= 0) {
                if (emailOrPhone.isBlank()) {
                    auth.setErrorMessage(
                        AppStrings.getStringOrEmpty(R.string.auth_input_email_or_phone)
                    )
                } else if (emailOrPhone.all { it.isDigit() } && emailOrPhone.length != 11) {
                    auth.setErrorMessage(
                        AppStrings.getStringOrEmpty(R.string.auth_input_phone11)
                    )
                } else {
                    // sendOtp sets sendingOtp before launching, so a second tap arriving before the
                    // code is sent fails the check above.
                    auth.sendOtp(
                        if (emailOrPhone.all { it.isDigit() }) FieldMode.PHONE else FieldMode.EMAIL,
                        emailOrPhone,
                    )
                }
            }
            kotlin.Unit
        }
        9 -> {
            val vm = first as GardeFenViewModel
            val onError = second as kotlin.Function1<kotlin.String, kotlin.Unit>
            // The error is read before setFinished(false) runs, so onError gets the value present
            // when the action fired; a null error only resets the finished flag.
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
            // Toggles the choice: tapping the already selected option clears the draft to "", and
            // tapping any other option stores its id.
            draft.value = if (draft.value == id) "" else id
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
            // Builds the query from the entry's kind and title joined by a colon, for example
            // "place:Harbor".
            onQueryChange("${it.kind}:${it.title}")
            kotlin.Unit
        }
        17 -> {
            val vm = first as RewardsViewModel
            val onClaimed = second as kotlin.Function0<kotlin.Unit>
            // The claim starts only when rewards are loaded, no claim is in flight and today is
            // unclaimed; onClaimed runs only if claimToday returns true.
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
        // When no user is loaded, the callback receives null.
        21 -> {
            val invoke = first as kotlin.Function1<kotlin.Any?, kotlin.Unit>
            val user = second as UserDto?
            invoke(user?.userId)
            kotlin.Unit
        }
        22 -> {
            val descriptor = first as kotlinx.serialization.descriptors.SerialDescriptor
            val json = second as kotlinx.serialization.json.Json
            // Maps every JSON name accepted for an element to that element's index, with
            // LinkedHashMap keeping insertion order.
            val builder = LinkedHashMap<kotlin.String, kotlin.Int>()
            // Enum names are also taken lowercased when the Json decodes enums case-insensitively;
            // a class's elements are also taken under the Json's naming strategy.
            val useLowercaseEnums = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == kotlinx.serialization.descriptors.SerialKind.ENUM
            // Null for enums; for classes it is whatever namingStrategy returns for this Json,
            // which may itself be null.
            val strategyForClasses = descriptor.namingStrategy(json).takeIf { descriptor.kind != kotlinx.serialization.descriptors.SerialKind.ENUM }
            val elementsCount = descriptor.elementsCount
            for (i in 0 until elementsCount) {
                val names = descriptor.getElementAnnotations(i)
                    .filterIsInstance<kotlinx.serialization.json.JsonNames>()
                    .singleOrNull()
                // With no strategy and no lowercase rule, nothing extra is added, so only
                // @JsonNames aliases enter the map. For example, enum element Red with
                // @JsonNames("R") under case-insensitive decoding contributes "r" and "red", both
                // mapped to index 0.
                val nameToPut = when {
                    useLowercaseEnums -> descriptor.getElementName(i).lowercase()
                    strategyForClasses != null -> strategyForClasses.serialNameForJson(descriptor, i, descriptor.getElementName(i))
                    else -> null
                }
                (names?.names.orEmpty().map { if (useLowercaseEnums) it.lowercase() else it } + listOfNotNull(nameToPut)).forEach { name ->
                    val entityName = if (descriptor.kind == kotlinx.serialization.descriptors.SerialKind.ENUM) "enum value" else "property"
                    // A name claimed by two elements, or twice by the same element, is rejected
                    // with both element names in the message.
                    if (builder.containsKey(name)) {
                        throw kotlinx.serialization.json.internal.JsonException(
                            "The suggested name '" + name + "' for " + entityName + " " + descriptor.getElementName(i) +
                                " is already one of the names for " + entityName + " " +
                                descriptor.getElementName(builder.getValue(name)) + " in " + descriptor
                        )
                    }
                    builder[name] = i
                }
            }
            // An empty result is returned as the shared emptyMap instead of the builder.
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
            // The state keeps only the chosen tier's id.
            sel.value = tier.id
            kotlin.Unit
        }
        25 -> {
            val keyboard = first as androidx.compose.ui.platform.SoftwareKeyboardController?
            val focus = second as androidx.compose.ui.focus.FocusManager
            // The keyboard controller may be null, in which case only focus is cleared;
            // clearFocus(false) does not force focus off.
            keyboard?.let { it.hide() }
            focus.clearFocus(false)
            kotlin.Unit
        }
        26 -> {
            val invoke = first as kotlin.Function1<ModelTierDto, kotlin.Unit>
            val it = second as ModelTierDto
            invoke(it)
            kotlin.Unit
        }
        27 -> {
            val detail = first as MutableState<kotlin.Boolean>
            val advanced = second as MutableState<kotlin.Boolean>
            // Leaves the detail view and turns on the advanced view in one step.
            detail.value = false
            advanced.value = true
            kotlin.Unit
        }
        28 -> {
            // Visits every occupied slot of the set.
            val set = first as androidx.collection.MutableScatterSet<*>
            val target = second as androidx.compose.runtime.CompositionImpl
            val elements = set.elements
            val metadata = set.metadata
            // Metadata is read as 64-bit words, each holding 8 one-byte slot markers, and the scan
            // stops at index size - 2.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                scan@ while (true) {
                    var word = metadata[i]
                    // Words that fail this test are skipped without examining their individual
                    // bytes.
                    if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                        // count is 8 for every word before lastIndex and 7 at lastIndex. With
                        // lastIndex 3 and i 1, i - lastIndex is -2, its inverse 1 is non-negative
                        // and shifts to 0; at i 3 the difference 0 inverts to -1, whose sign bit
                        // gives 1.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // Only marker bytes below 128 have their element recorded; shifting
                            // right by 8 then brings the next slot's byte into the low position.
                            if ((word and 0xFFL) < 128L) {
                                // Slot j of word i is element i*8+j; for example, word 2 slot 3 is
                                // element 19.
                                target.recordWriteOf(elements[(i shl 3) + j] as kotlin.Any)
                            }
                            word = word shr 8
                        }
                        // A word with fewer than 8 slots is the last one, so the scan ends after
                        // it.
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
        else -> kotlin.Unit
    }
}
