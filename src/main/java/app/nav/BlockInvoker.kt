package app.nav

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.auth.AuthViewModel
import app.auth.DelimiterRanges
import app.auth.FieldMode
import app.core.EventHandler
import app.dispatch.EventState
import app.dispatch.KeySelector
import app.grid.IndexedKeyLambda
import app.keys.ListKeyLambda
import app.layout.ListItemHolder
import app.layout.PhoneAction
import app.lifecycle.LifecycleObserverAdapter
import app.lifecycle.ScreenParams
import app.lifecycle.tasks.ActionDispatcher
import app.lifecycle.tasks.ActionSink
import app.lists.ContentTypeLambda
import app.discover.IndexedContentLambda
import app.discover.WorldItemContent
import app.types.ListContentTypeLambda
import kotlin.jvm.internal.Ref

/**
 * Each kind selects one body, and first, second and third are cast to that body's types on every
 * call. A wrong kind or argument order shows up only as a ClassCastException when invoked.
 */
class BlockInvoker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // The returned DisposeCallback holds the same owner and observer that were just added,
            // so disposing it can remove exactly this registration.
            0 -> {
                val owner = first as LifecycleOwner
                val handler = second as EventHandler
                val state = third as EventState
                p1 as DisposableEffectScope
                val observer = LifecycleEffectObserver(handler, 0, state)
                owner.lifecycle.addObserver(observer)
                DisposeCallback(owner, observer, state, 0)
            }
            1 -> {
                val keyHandler = first as f2.c_2
                val key = second
                val handler = third as f2.g_2
                p1 as DisposableEffectScope?
                val states = keyHandler.u
                // A key already present in u is rejected outright rather than having its handler
                // replaced silently.
                if (states.b(key)) {
                    val message = "Key " + key + " was used multiple times "
                    throw IllegalArgumentException(message)
                }
                // Any entry for the key in t is dropped before the handler is stored in u.
                keyHandler.t.remove(key)
                states.m(key, handler)
                DisposeCallback(keyHandler, key, handler, 1)
            }
            2 -> {
                // The event dispatcher: ActionLambda kind 2 over the same type and data buffers.
                val onError = first as () -> Any?
                val currentEvent = second as Ref.ObjectRef<Any?>
                val dataBuilder = third as java.lang.StringBuilder
                // Stripping '\r' lets CRLF-terminated lines parse the same as LF ones. A blank
                // line ends the current event, and lines starting with ':' are comments and are
                // ignored.
                val line = (p1 as String).trimEnd('\r')
                if (line.isEmpty()) {
                    onError.invoke()
                } else if (!line.startsWith(":")) {
                    // Server-sent event lines: "event:" names the event, "data:" lines are joined with newlines
                    if (line.startsWith("event:")) {
                        // substring(6) drops "event:" and trim removes the optional space, so
                        // "event: ping" yields "ping".
                        val eventName = line.substring(6).trim()
                        currentEvent.element = eventName
                    } else if (line.startsWith("data:")) {
                        // A newline goes only between data lines: "data: a" then "data: b" builds
                        // "a\nb", with no leading or trailing newline.
                        if (dataBuilder.length > 0) {
                            dataBuilder.append('\n')
                        }
                        val data = line.substring(5).trim()
                        dataBuilder.append(data)
                    }
                }
                Unit
            }
            3 -> {
                val backgroundLayer = first as p2.x_2
                val middleLayer = second as p2.e0_2
                val foregroundLayer = third as p2.e0_2
                val drawScope = p1 as r2.d_2
                // The three layers are drawn in this order, so each later layer paints over the
                // ones before it.
                r2.d_2.r(drawScope, backgroundLayer, 0L, 0L, 0.0f, null, 126)
                r2.d_2.r(drawScope, middleLayer, 0L, 0L, 0.0f, null, 126)
                r2.d_2.r(drawScope, foregroundLayer, 0L, 0L, 0.0f, null, 126)
                Unit
            }
            4 -> {
                val viewModel = first as AuthViewModel
                val gender = second as MutableState<*>
                val hasPassword = third as MutableState<Any?>
                var forWorld = p1 as String
                val mode = DelimiterRanges.genderOptions
                // In PHONE mode only digits are kept, capped at 11. For example "+7 (912)
                // 345-67-890" has 12 digits and becomes "79123456789". Other modes store the text
                // unchanged.
                if ((gender.value as FieldMode) == FieldMode.PHONE) {
                    val digits = StringBuilder()
                    for (c in forWorld) {
                        if (Character.isDigit(c)) {
                            digits.append(c)
                        }
                    }
                    forWorld = digits.toString().take(11)
                }
                hasPassword.value = forWorld
                // The cooldown is reset after every edit, including edits that leave the filtered
                // text unchanged.
                viewModel.resetCooldown()
                Unit
            }
            5 -> {
                val items = first as ArrayList<*>
                val selected = second as String
                val onSelect = third as (Any?) -> Any?
                val rowScope = p1 as d1.h_2
                val keySelector = KeySelector(7)
                val size = items.size
                val key = ListKeyLambda(keySelector, 22, items)
                val contentType = ListContentTypeLambda(4, items)
                val content = IndexedContentLambda(items, selected, onSelect, 0)
                rowScope.a0(size, key, contentType, e2.f_2(-632812321, content, true))
                Unit
            }
            6 -> {
                val worlds = first as List<*>
                val onWorldClick = second as (Any?) -> Any?
                val onDeleteWorld = third as (Any?) -> Any?
                val gridScope = p1 as e1.j_2
                val keySelector = KeySelector(14)
                val size = worlds.size
                val key = IndexedKeyLambda(keySelector, 4, worlds)
                val contentType = ContentTypeLambda(worlds, 6)
                val content = WorldItemContent(worlds, onWorldClick, onDeleteWorld, 1)
                val itemContent = e2.f_2(699646206, content, true)
                gridScope.b.b(size, e1.h_2(key, e1.i_2.u, contentType, itemContent))
                Unit
            }
            7 -> {
                val lifecycleOwner = first as LifecycleOwner
                val currentLifecycleEvent = second as ScreenParams?
                val onEvent = third as ((Any?) -> Any?)?
                p1 as DisposableEffectScope?
                val eventRef = Ref.ObjectRef<Any?>()
                val observer = LifecycleObserverAdapter(currentLifecycleEvent, eventRef, onEvent)
                lifecycleOwner.lifecycle.addObserver(observer)
                DisposeCallback(lifecycleOwner, observer, eventRef, 2)
            }
            8 -> {
                val dispatcher = first as ActionSink
                val context = second as Context
                val phoneLabel = third as String
                val phoneNumber = p1 as String?
                if (phoneNumber != null && !phoneNumber.isBlank()) {
                    (dispatcher as ActionDispatcher).dispatch(PhoneAction(phoneNumber))
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, phoneLabel, 0).show()
                }
                Unit
            }
            9 -> {
                val context = first as Context
                val currentTier = second as MutableState<Any?>
                val isLoading = third as MutableState<Any?>
                val tier = p1 as String
                currentTier.value = tier
                // Mode 0 is MODE_PRIVATE. apply() queues the write without waiting for disk, so
                // isLoading is cleared once the write is queued, not once it has finished.
                context.getSharedPreferences("app_prefs", 0).edit().putString("canvas_model_tier", tier).apply()
                isLoading.value = false
                Unit
            }
            else -> {
                val items = first as List<*>
                val selected = second as String
                val onSelect = third as (Any?) -> Any?
                val rowScope = p1 as d1.h_2
                val keySelector = ListItemHolder(17)
                val size = items.size
                val key = IndexedKeyLambda(keySelector, 17, items)
                val contentType = ContentTypeLambda(items, 9)
                val content = IndexedContentLambda(items, selected, onSelect, 2)
                rowScope.a0(size, key, contentType, e2.f_2(-632812321, content, true))
                Unit
            }
        }
}
