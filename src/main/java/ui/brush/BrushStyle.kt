/*
 * Text foreground style that paints with a shader brush at a given alpha. It reports
 * Color.Unspecified as its color and the held brush as its brush.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.brush

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.style.TextForegroundStyle

internal class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float
) : TextForegroundStyle {
    override val color: Color get() {
        return Color.Unspecified
    }

    override val brush: Brush get() {
        return value
    }

    /**
     * Float.compareTo treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches
     * Float.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        if (value != other.value) return false
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        val i = value.hashCode() * 31
        return alpha.hashCode() + i
    }

    override fun toString(): String {
        return StringBuilder("BrushStyle(value=").append(value).append(", alpha=").append(alpha).append(')').toString()
    }
}
