package ui.brush

import graphics.Color
import graphics.Shader
import graphics.ShaderBrush
import util.ResourceText

class BrushStyle(
    val value: ShaderBrush,
    @JvmField val alpha: Float
) : Brush {
    override fun getColor(): Long {
        // An unspecified color means the shader supplies the paint.
        return Color.Unspecified.value
    }

    override fun getShader(): Shader {
        return value
    }

    override fun getAlpha(): Float {
        return alpha
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        if (value != other.value) return false
        // compareTo makes a NaN alpha equal itself and keeps 0.0 and -0.0 apart, which matches
        // Float.hashCode.
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        val i = value.hashCode() * 31
        return alpha.hashCode() + i
    }

    override fun toString(): String {
        return ResourceText.appendFloat(StringBuilder("BrushStyle(value=").append(value).append(", alpha="), alpha, ')')
    }
}
