/*
 * Every kind runs the same drawRect call, so kind never changes the output; drawRect with only a
 * brush covers the whole DrawScope from its top-left corner.
 */
package app.compose.wrap

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills the onDrawBehind scope with [painter].
 */
class DrawBehindAction(val painter: Brush, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = Unit.also {
        when (kind) {
            0 -> { val d = p1 as DrawScope; d.drawRect(painter) }
            1 -> { val d = p1 as DrawScope; d.drawRect(painter) }
            2 -> { val d = p1 as DrawScope; d.drawRect(painter) }
            else -> (p1 as DrawScope).drawRect(painter)
        }
    }
}
