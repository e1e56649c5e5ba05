@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda

/**
 * One class serves three jobs chosen by kind. Kind 0 places column children, kind 1 moves focus
 * into a node, and any other kind moves focus out of one. The fields carry different types for
 * each kind.
 * Left out: kind 1 and the default (focus search's private beyond-bounds steps in
 * TwoDimensionalFocusSearch and OneDimensionalFocusSearch).
 */
class ColumnPlaceLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val index: Int,
    val extra: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    constructor(
        placeables: Array<Placeable?>,
        policy: ColumnMeasurePolicy,
        index: Int,
        scope: MeasureScope,
        positions: IntArray
    ) : this(0, placeables, policy, scope, index, positions)

    /**
     * Kind 0 expects a PlacementScope and every other kind expects a BeyondBoundsScope; a
     * mismatched argument fails the cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as Placeable.PlacementScope
                @Suppress("UNCHECKED_CAST")
                val placeables = first as Array<Placeable?>
                val policy = second as ColumnMeasurePolicy
                val measureScope = third as MeasureScope
                val positions = extra as IntArray
                for ((i, entry) in placeables.withIndex()) {
                    // Every slot must have been filled during measurement. A null entry throws
                    // here.
                    val placeable = entry!!
                    val layoutDirection: LayoutDirection = measureScope.layoutDirection
                    val rowColumnData = placeable.parentData as? RowColumnParentData
                    val alignment = rowColumnData?.crossAxisAlignment
                    // For kind 0, index holds the column's width, so space is the free width
                    // beside this child. For example, a column 100 wide with a 60-wide child
                    // leaves 40 to align within.
                    val space = index - placeable.width
                    // A child's own horizontal alignment wins over the policy's default alignment.
                    // This copy carries no alignment-line offset, so alignBy children get 0.
                    val x = alignment?.align(space, layoutDirection, placeable, 0)
                        ?: policy.horizontalAlignment.align(0, space, layoutDirection)
                    with(scope) { placeable.place(x, positions[i]) }
                }
                Unit
            }
            else -> Unit
        }
    }
}
