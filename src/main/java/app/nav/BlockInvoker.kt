package app.nav

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref

/**
 * Each kind selects one body, and first, second and third are cast to that body's types on every
 * call. A wrong kind or argument order shows up only as a ClassCastException when invoked.
 * Kinds 0, 1, 4 to 8 and the default are left out: they stand on classes no file holds
 * (EventState, LifecycleEffectObserver, the lazy-list key and content lambdas, ScreenParams,
 * ActionSink, PhoneAction, DelimiterRanges) or a private SaveableStateHolderImpl.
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
                val backgroundLayer = first as Brush
                val middleLayer = second as Brush
                val foregroundLayer = third as Brush
                val drawScope = p1 as DrawScope
                // The three layers are drawn in this order, so each later layer paints over the
                // ones before it.
                drawScope.drawRect(backgroundLayer)
                drawScope.drawRect(middleLayer)
                drawScope.drawRect(foregroundLayer)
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
            else -> Unit
        }
}
