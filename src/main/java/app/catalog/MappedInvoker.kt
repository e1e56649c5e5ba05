package app.catalog

// Left out: kinds 0 and 1 (api.TimelineEntryDto, AppUtils.toTimelineEntry), kind 2
// (state.Request/Reply/StateHolder) and kind 3 (turn.TurnWrapper), which no file or package
// holds; those kinds now fall to the else branch's cast.

import app.model.SaveItem
import app.model.WorldTimelineItem
import kotlin.jvm.functions.Function1

/**
 * Adapts one target to the argument shape chosen by kind; p1 must be the type that kind casts to,
 * or the cast throws ClassCastException.
 */
class MappedInvoker(
    val target: Function1<Any?, Any?>,
    val kind: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            4 -> {
                val uuid = (p1 as SaveItem).worldId
                // A blank world id is dropped and target is never called.
                if (!uuid.isBlank()) {
                    target.invoke(uuid)
                }
                Unit
            }

            5 -> {
                val uuid = (p1 as SaveItem).worldId
                if (!uuid.isBlank()) {
                    target.invoke(uuid)
                }
                Unit
            }

            6 -> {
                val name = p1 as String
                // Names over 500 characters are ignored silently; exactly 500 still passes.
                if (name.length <= 500) {
                    target.invoke(name)
                }
                Unit
            }

            else -> {
                // Every kind outside 0 to 6 lands here and expects a WorldTimelineItem.
                val id = (p1 as WorldTimelineItem).timelineId
                target.invoke(id)
                Unit
            }
        }
    }
}
