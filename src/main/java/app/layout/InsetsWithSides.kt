package app.layout

import app.unit.Density
import app.unit.LayoutDirection

/**
 * [Insets], ограниченные только нижней стороной.
 */
internal class InsetsWithSides(
    val delegate: Insets
) : Insets {
    /**
     * Left, top and right are always 0 whatever the delegate reports; only the bottom passes
     * through.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int = 0

    override fun getTop(density: Density): Int = 0

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int = 0

    override fun getBottom(density: Density): Int = delegate.getBottom(density)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is InsetsWithSides) {
            return false
        }

        if (delegate != other.delegate) {
            return false
        }

        return true
    }

    /**
     * Equal instances share a delegate, so hashing it with a fixed term keeps hashCode consistent
     * with equals.
     */
    override fun hashCode() = delegate.hashCode() * 31 + 32.hashCode()

    override fun toString(): String = buildString {
        append('(')
        append(delegate)
        append(" only ")

        append("WindowInsetsSides(")
        append(
            buildString {
                // Each side flag is tested against the mask 0x20; Bottom is always listed.
                if ((0x20 and InsetsSides.Start) == InsetsSides.Start) InsetsSides.appendSide("Start", this)
                if ((0x20 and InsetsSides.Left) == InsetsSides.Left) InsetsSides.appendSide("Left", this)
                if ((0x20 and InsetsSides.End) == InsetsSides.End) InsetsSides.appendSide("End", this)
                if ((0x20 and InsetsSides.Right) == InsetsSides.Right) InsetsSides.appendSide("Right", this)
                InsetsSides.appendSide("Bottom", this)
            }
        )
        append(')')

        append(')')
    }
}
