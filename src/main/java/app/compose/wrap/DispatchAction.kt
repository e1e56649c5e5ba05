/*
 * Runs a stored action without arguments. Kinds 0 to 2 build a card state from a WorldCard and
 * four state holders and pass it to owner. Any other kind copies its arguments into owner's fields
 * and resets y when u or v changed.
 */
package app.compose.wrap

import app.model.WorldCard
import app.util.AppUtils

class DispatchAction(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0, 1 -> (owner as (Any?) -> Any?).invoke(AppUtils.buildCardState(first as WorldCard, second as w1.x0_2<Boolean?>, third as w1.x0_2<Boolean?>, fourth as w1.x0_2<Boolean?>, fifth as w1.x0_2<Float?>))
            2 -> (owner as (Any?) -> Any?).invoke(AppUtils.buildCardState(first as WorldCard, second as w1.x0_2<Boolean?>, third as w1.x0_2<Boolean?>, fourth as w1.x0_2<Boolean?>, fifth as w1.x0_2<Float?>))
            else -> {
                val c = owner as f2.a_2
                val model = first as f2.h_2
                val args = second as f2.d_2
                val action = third as String
                val values = fifth as Array<Any?>
                var changed = false
                // u is compared by identity and v by equality, so an equal but distinct args
                // object counts as a change while an equal action string does not.
                if (c.u !== args) {
                    c.u = args
                    changed = true
                }
                if (c.v != action) {
                    c.v = action
                    changed = true
                }
                c.t = model
                c.w = fourth
                c.x = values
                val job = c.y
                // a changed registry or key invalidates the current entry
                if (job != null && changed) {
                    job.P()
                    c.y = null
                    c.b()
                }
            }
        }
        return Unit
    }
}
