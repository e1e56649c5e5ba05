package app.layout

import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import focus.FocusOwnerImpl
import focus.FocusTargetNode
import focus.FocusTraversal
import geometry.FocusSearchContext
import kotlin.jvm.internal.Lambda
import node.FocusOwners

/**
 * One class serves three jobs chosen by kind. Kind 0 places column children, kind 1 moves focus
 * into a node, and any other kind moves focus out of one. The fields carry different types for
 * each kind.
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

    constructor(
        first: FocusTargetNode,
        second: FocusTargetNode,
        third: Any?,
        index: Int,
        extra: FocusDirection?,
        kind: Int
    ) : this(kind, first, second, third, index, extra)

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
                    val alignment = rowColumnData?.horizontal
                    // For kind 0, index holds the column's width, so space is the free width
                    // beside this child. For example, a column 100 wide with a 60-wide child
                    // leaves 40 to align within.
                    val space = index - placeable.width
                    // A child's own horizontal alignment wins over the policy's default alignment.
                    val x = alignment?.align(space, layoutDirection)
                        ?: policy.horizontalAlignment.align(0, space, layoutDirection)
                    with(scope) { placeable.place(x, positions[i]) }
                }
                Unit
            }
            1 -> {
                val beyondBoundsScope = p1 as BeyondBoundsLayout.BeyondBoundsScope
                val focusTarget = first as FocusTargetNode
                val targetNode = second as FocusTargetNode
                val focusedNode = (FocusOwners.ownerOf(targetNode).focusOwner as FocusOwnerImpl).focusedNode
                // Focus has already left focusTarget, so true is returned and nothing is moved.
                if (focusTarget !== focusedNode) {
                    true
                } else {
                    val focusedItem = third as FocusTargetNode
                    val direction = extra as FocusDirection?
                    val moved = FocusTraversal.moveFocusInto(targetNode, focusedItem, index, direction)
                    // Null asks the beyond-bounds layout to bring in more content and call again.
                    // Once no content is left, the false result is returned as is.
                    if (!moved && beyondBoundsScope.hasMoreContent) null else moved
                }
            }
            else -> {
                val beyondBoundsScope = p1 as BeyondBoundsLayout.BeyondBoundsScope
                val focusTarget = first as FocusTargetNode
                val targetNode = second as FocusTargetNode
                val focusedNode = (FocusOwners.ownerOf(targetNode).focusOwner as FocusOwnerImpl).focusedNode
                if (focusTarget !== focusedNode) {
                    true
                } else {
                    val searchContext = third as FocusSearchContext
                    val direction = extra as FocusDirection?
                    val moved = FocusTraversal.moveFocusOut(index, direction, targetNode, searchContext)
                    if (!moved && beyondBoundsScope.hasMoreContent) null else moved
                }
            }
        }
    }
}
