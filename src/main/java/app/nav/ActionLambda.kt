/*
 * Bundles several small UI callbacks into one no-argument function object, where kind picks the
 * behaviour and up to three captured arguments are cast to the types that branch expects. The
 * kinds leave a realtime screen, launch an auth job, decode one buffered stream event into a
 * StreamEvent, reset the sign-in form, store an opening field, open a hero item's world and load a
 * canvas page. Every branch returns Unit; the Any? return type only satisfies the function
 * interface.
 */
package app.nav

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.CreditsDto
import ai.zalbemex.meeto.android.data.network.StreamErrorDto
import ai.zalbemex.meeto.android.data.network.ThinkingDto
import ai.zalbemex.meeto.android.data.network.TimelineSegmentDto
import ai.zalbemex.meeto.android.data.network.TurnEndDto
import ai.zalbemex.meeto.android.data.network.TurnStartDto
import ai.zalbemex.meeto.android.data.network.UndoDto
import ai.zalbemex.meeto.android.model.HeroItem
import ai.zalbemex.meeto.android.model.HeroMode
import androidx.compose.runtime.MutableState
import app.auth.AuthStep
import app.auth.AuthViewModel
import app.gardefen.GardeFenViewModel
import app.model.OpeningInput
import app.dispatch.RealtimeClient
import app.session.AuthRepository
import app.catalog.Credits
import app.catalog.ErrorResult
import app.catalog.SegmentDelta
import app.catalog.SegmentEcho
import app.catalog.StreamEvent
import app.catalog.ThinkingChunk
import app.catalog.TurnEndEvent
import app.catalog.TurnStart
import app.catalog.UndoRequest
import app.catalog.WorldRepository.Companion.toBlock
import app.catalog.WorldRepository.Companion.toEnding
import app.sync.CooldownViewModel
import androidx.compose.foundation.lazy.LazyListState
import app.canvas.CanvasViewModel
import app.canvas.LoadPageCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class ActionLambda(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Any kind outside 0 to 5 reaches the final branch, which needs a CoroutineScope, a
     * LazyListState and a CanvasViewModel; arguments of any other type fail its casts with
     * ClassCastException.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val realtimeClient = primary as RealtimeClient
                val cooldownViewModel = secondary as CooldownViewModel
                val onBack = tertiary as () -> Unit
                // The connection is shut down and the cooldown reset before onBack runs, so
                // navigation happens only after both are done.
                realtimeClient.shutdown()
                cooldownViewModel.reset()
                onBack()
                Unit
            }

            1 -> {
                // The job runs in the AuthViewModel's viewModelScope, so it is cancelled when that
                // view model is cleared, not when the caller leaves composition.
                val scope = (primary as AuthViewModel).viewModelScope
                val authRepository = secondary as AuthRepository
                val idCache = tertiary as MutableState<*>
                scope.launch(block = LaunchedAction(authRepository, idCache, null, 1))
                Unit
            }

            2 -> {
                // primary holds the event name and secondary the accumulated payload; this branch
                // reads both and then clears them for whoever fills them next.
                val type = primary as Ref.ObjectRef<String?>
                val raw = secondary as StringBuilder
                val onEvent = tertiary as (StreamEvent) -> Unit
                val t = type.element
                if (t != null) {
                    val text = raw.toString()
                    runCatching {
                        // A payload that is empty or only whitespace is parsed as an empty JSON
                        // object, so an event with no data can still decode into its DTO.
                        val json = text.ifBlank { "{}" }
                        val responseJson = ApiResponse.ResponseJson
                        val element = responseJson.parseToJsonElement(json)
                        // Each name maps to one DTO and one event. An unknown name gives null, and
                        // so do a segment whose toBlock() returns null and a thinking chunk with
                        // blank text. runCatching swallows any parse or decode exception. In all
                        // these cases onEvent is not called. For turn_end, a status of "done"
                        // gives true and any other status gives false.
                        when (t) {
                            "echo" -> responseJson.decodeFromJsonElement(TimelineSegmentDto.serializer(), element).toBlock()?.let(::SegmentEcho)
                            "undo" ->
                                responseJson.decodeFromJsonElement(UndoDto.serializer(), element).let { dto ->
                                    UndoRequest(dto.input, dto.inputMode)
                                }
                            "delta" -> responseJson.decodeFromJsonElement(TimelineSegmentDto.serializer(), element).toBlock()?.let(::SegmentDelta)
                            "error" -> ErrorResult(responseJson.decodeFromJsonElement(StreamErrorDto.serializer(), element).code)
                            "turn_end" ->
                                responseJson.decodeFromJsonElement(TurnEndDto.serializer(), element).let { dto ->
                                    TurnEndEvent(dto.seq, dto.status == "done", dto.ending?.toEnding(), dto.nextTurnBreak)
                                }
                            "turn_start" -> TurnStart(responseJson.decodeFromJsonElement(TurnStartDto.serializer(), element).seq)
                            "credits" ->
                                responseJson.decodeFromJsonElement(CreditsDto.serializer(), element).let { dto ->
                                    Credits(dto.balance, dto.cost)
                                }
                            "thinking" ->
                                responseJson.decodeFromJsonElement(ThinkingDto.serializer(), element).text
                                    .takeIf { it.isNotBlank() }
                                    ?.let(::ThinkingChunk)
                            else -> null
                        }
                    }.getOrNull()?.let(onEvent)
                }
                // The name and buffer are cleared whether or not an event was emitted, even when
                // no name was set, so the next event starts from an empty state.
                type.element = null
                raw.setLength(0)
                Unit
            }

            3 -> {
                val viewModel = primary as AuthViewModel
                val email = secondary as MutableState<String>
                val idCache = tertiary as MutableState<AuthStep>
                // Returns the auth screen to its options step, with an empty email and a reset
                // cooldown.
                viewModel.resetCooldown()
                email.value = ""
                idCache.value = AuthStep.OPTIONS
                Unit
            }

            4 -> {
                val viewModel = primary as GardeFenViewModel
                val field = secondary as OpeningInput
                val value = tertiary as String
                viewModel.putField(field.key, value)
                Unit
            }

            5 -> {
                val item = primary as HeroItem
                val navigateToRunPlay = secondary as (String) -> Unit
                val navigateToCharacterPlay = tertiary as (String) -> Unit
                // FEATURED and CONTINUE_PLAY open the run play screen, and CONTINUE_CREATE opens
                // the character screen. A null or blank worldId navigates nowhere. For example,
                // mode CONTINUE_CREATE with worldId "w1" calls navigateToCharacterPlay("w1").
                when (item.mode) {
                    HeroMode.FEATURED, HeroMode.CONTINUE_PLAY ->
                        item.worldId?.takeIf(String::isNotBlank)?.let(navigateToRunPlay)

                    HeroMode.CONTINUE_CREATE ->
                        item.worldId?.takeIf(String::isNotBlank)?.let(navigateToCharacterPlay)
                }
                Unit
            }

            // Kinds 7 and 8 copied the Composer's private change-list internals and are left out.
            else -> {
                // launch starts LoadPageCoroutine with 0 on the passed scope, so the page load
                // lives as long as that scope and does not block the caller.
                val scope = primary as CoroutineScope
                val state = secondary as LazyListState
                val target = tertiary as CanvasViewModel
                scope.launch { LoadPageCoroutine(0, target, state).run() }
                Unit
            }
        }
}
