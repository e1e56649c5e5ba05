/*
 * Wraps another WindowInsets so that only its bottom inset comes through, while left, top and
 * right always read as zero for any density or layout direction.
 */
package app.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * [WindowInsets], ограниченные только нижней стороной.
 */
internal class InsetsWithSides(
    val delegate: WindowInsets
) : WindowInsets {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int = 0

    override fun getTop(density: Density): Int = 0

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int = 0

    /**
     * Density is forwarded on every read, so the bottom value follows the delegate's current
     * bottom inset.
     */
    override fun getBottom(density: Density): Int = delegate.getBottom(density)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is InsetsWithSides) {
            return false
        }

        // Equality rests only on the delegate, matching hashCode below.
        if (delegate != other.delegate) {
            return false
        }

        return true
    }

    /**
     * Mixes the delegate hash with a fixed constant, so wrappers over equal delegates hash alike.
     */
    override fun hashCode() = delegate.hashCode() * 31 + 32.hashCode()

    override fun toString(): String = buildString {
        append('(')
        append(delegate)
        append(" only ")

        // Only the bottom side is kept; the real WindowInsetsSides prints it.
        append(WindowInsetsSides.Bottom)

        append(')')
    }
}
