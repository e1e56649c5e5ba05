/*
 * Shares three MutableState values between a graphics-layer block (kind 0), which reads them into
 * scale and translation, and a handler taking an Offset (any other kind), which writes them.
 */
package app.compose.wrap

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAction(
    val scale: MutableState<Float>,
    val alpha: MutableState<Float>,
    val offset: MutableState<Float>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = Unit.also {
        when (kind) {
            // alpha drives translationX and offset drives translationY; scale sets both axes to
            // the same value.
            0 -> (p1 as GraphicsLayerScope).apply { scaleX = scale.value; scaleY = scale.value; translationX = this@GraphicsLayerAction.alpha.value; translationY = offset.value }
            else -> {
                p1 as Offset
                // toggles between normal and doubled scale, resetting alpha and offset when scaling back
                if (scale.value > 1.0f) {
                    // Example: 2.0 or 1.5 return to 1.0, while 1.0 goes to 2.0 with both
                    // translations left as they are.
                    scale.value = 1.0f
                    alpha.value = 0.0f
                    offset.value = 0.0f
                } else {
                    scale.value = 2.0f
                }
            }
        }
    }
}
