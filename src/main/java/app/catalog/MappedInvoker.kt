package app.catalog

import api.TimelineEntryDto
import app.model.SaveItem
import app.model.WorldTimelineItem
import app.util2.AppUtils
import functions.ComposeFunction1
import state.Reply
import state.Request
import state.StateHolder
import text.StringUtils
import turn.TurnWrapper

/**
 * Adapts one target to the argument shape chosen by kind; p1 must be the type that kind casts to,
 * or the cast throws ClassCastException.
 */
class MappedInvoker(
    val target: ComposeFunction1<Any?, Any?>,
    val kind: Int
) : ComposeFunction1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val entry = AppUtils.toTimelineEntry(p1 as TimelineEntryDto)
                target.invoke(entry)
                Unit
            }

            1 -> {
                val entry = AppUtils.toTimelineEntry(p1 as TimelineEntryDto)
                target.invoke(entry)
                Unit
            }

            2 -> {
                val reply = target.invoke(p1 as Request) as Reply
                // The state update is a read-then-write, so it is done under StateHolder.lock to
                // stop concurrent writers losing each other's payload.
                synchronized(StateHolder.lock) {
                    StateHolder.state = StateHolder.state.withPayload(reply.payload())
                }
                reply
            }

            3 -> {
                val text = (p1 as TurnWrapper).inner.value
                target.invoke(text)
                Unit
            }

            4 -> {
                val uuid = (p1 as SaveItem).worldId
                // A blank world id is dropped and target is never called.
                if (!StringUtils.isBlank(uuid)) {
                    target.invoke(uuid)
                }
                Unit
            }

            5 -> {
                val uuid = (p1 as SaveItem).worldId
                if (!StringUtils.isBlank(uuid)) {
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
