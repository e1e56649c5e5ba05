/*
 * Measures and places a vertical stack of children, with heights along the main axis and each
 * child's x taken from a horizontal alignment. measure hands the constraints, spacing and children
 * to the shared row/column measuring routine. That routine calls back into createConstraints,
 * populateMainAxisPositions and the size hooks, then into placeHelper, which wraps the placing
 * step in a ColumnPlaceLambda. The intrinsic methods work out sizes without measuring and handle
 * weighted children apart from fixed ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowColumnMeasurePolicy
import androidx.compose.foundation.layout.measure
import androidx.compose.foundation.layout.rowColumnParentData
import androidx.compose.foundation.layout.weight
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * verticalArrangement gives both the gap between children and their top offsets;
 * horizontalAlignment is used for any child that has no alignment of its own.
 */
class ColumnMeasurePolicy(
    val verticalArrangement: Arrangement.Vertical,
    val horizontalAlignment: BiasAlignment.Horizontal
) : MeasurePolicy, RowColumnMeasurePolicy {

    /**
     * Each weighted child needs weightSum times its height divided by its weight, so the largest
     * such value is scaled back up. For example, weights 1 and 2 with heights 30 and 40 give 30
     * and 20 per unit, so 30 × 3 = 90; a fixed child of 50 makes 140, and three children with 8 px
     * spacing add 16, for 156.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int {
        val spacing = verticalArrangement.spacing.roundToPx()
        if (measurables.isEmpty()) return 0
        var maxChild = 0
        var fixedTotal = 0
        var weightSum = 0f
        for (measurable in measurables) {
            val weight = measurable.rowColumnParentData.weight
            val childHeight = measurable.maxIntrinsicHeight(width)
            // A child with a negative weight falls through both branches and adds no height, but
            // it still counts toward the gaps.
            if (weight == 0f) {
                fixedTotal += childHeight
            } else if (weight > 0f) {
                weightSum += weight
                maxChild = max(maxChild, (childHeight / weight).roundToInt())
            }
        }
        val total = (maxChild * weightSum).roundToInt() + fixedTotal
        return (measurables.size - 1) * spacing + total
    }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Children are measured into a new placeables array sized to match, covering indices 0
        // until size.
        // The policy's main axis is the height, so the height bounds come first of each pair.
        return this@ColumnMeasurePolicy.measure(
            constraints.minHeight,
            constraints.minWidth,
            constraints.maxHeight,
            constraints.maxWidth,
            verticalArrangement.spacing.roundToPx(),
            this,
            measurables,
            arrayOfNulls<Placeable>(measurables.size),
            0,
            measurables.size,
            null,
            0
        )
    }

    /**
     * The arrangement turns the total height and the child heights into top offsets, which are
     * written into outPositions in child order.
     */
    override fun populateMainAxisPositions(totalSize: Int, sizes: IntArray, outPositions: IntArray, measureScope: MeasureScope) {
        with(verticalArrangement) { measureScope.arrange(totalSize, sizes, outPositions) }
    }

    /**
     * Width always starts at 0 so children can be narrower than the column. The fixed case uses
     * fitPrioritizingHeight, so the height bounds win when the pair cannot be packed into one
     * Constraints.
     */
    override fun createConstraints(minHeight: Int, minWidth: Int, maxHeight: Int, maxWidth: Int, fixed: Boolean): Constraints {
        if (!fixed) {
            return Constraints(0, maxWidth, minHeight, maxHeight)
        }
        return Constraints.fitPrioritizingHeight(0, maxWidth, minHeight, maxHeight)
    }

    /**
     * The weight scaling is the same as in maxIntrinsicHeight, but it works on each child's
     * minimum intrinsic height.
     */
    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int {
        val spacing = verticalArrangement.spacing.roundToPx()
        if (measurables.isEmpty()) return 0
        var maxChild = 0
        var fixedTotal = 0
        var weightSum = 0f
        for (measurable in measurables) {
            val weight = measurable.rowColumnParentData.weight
            val childHeight = measurable.minIntrinsicHeight(width)
            if (weight == 0f) {
                fixedTotal += childHeight
            } else if (weight > 0f) {
                weightSum += weight
                maxChild = max(maxChild, (childHeight / weight).roundToInt())
            }
        }
        val total = (maxChild * weightSum).roundToInt() + fixedTotal
        return (measurables.size - 1) * spacing + total
    }

    /**
     * Fixed children use up height first, and the rest is split by weight. For example, with
     * height 200, 10 px spacing and three children, the gaps use 20 px. A fixed child of 60 brings
     * usedSpace to 80, and weights 1 and 3 then share 120 / 4 = 30 px per unit, so the weight-3
     * child is asked for its width at 90.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int {
        val spacing = verticalArrangement.spacing.roundToPx()
        if (measurables.isEmpty()) return 0
        // The gaps are charged first and capped at height, so the space left for children never
        // starts below zero.
        var usedSpace = min((measurables.size - 1) * spacing, height)
        var maxWidth = 0
        var weightSum = 0f
        for (measurable in measurables) {
            val weight = measurable.rowColumnParentData.weight
            if (weight == 0f) {
                val available = if (height == Int.MAX_VALUE) Int.MAX_VALUE else height - usedSpace
                // A fixed child gets its full preferred height, clipped to what remains, and its
                // width is asked at that height.
                val min1 = min(measurable.maxIntrinsicHeight(Int.MAX_VALUE), available)
                usedSpace += min1
                maxWidth = max(maxWidth, measurable.maxIntrinsicWidth(min1))
            } else if (weight > 0f) {
                weightSum += weight
            }
        }
        // share is the height for one unit of weight. It stays Int.MAX_VALUE when the height is
        // unbounded, so weighted children are then asked at an unbounded height.
        val share = if (weightSum == 0f) {
            0
        } else if (height == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            (max(height - usedSpace, 0) / weightSum).roundToInt()
        }
        for (measurable in measurables) {
            val weight = measurable.rowColumnParentData.weight
            if (weight > 0f) {
                val extra = if (share != Int.MAX_VALUE) (share * weight).roundToInt() else Int.MAX_VALUE
                maxWidth = max(maxWidth, measurable.maxIntrinsicWidth(extra))
            }
        }
        return maxWidth
    }

    /**
     * The layout is crossAxisLayoutSize wide and mainAxisLayoutSize tall, because this policy's
     * main axis is the height. crossAxisLayoutSize goes into the lambda as the width that each
     * child is aligned within. The cast is needed because the lambda is typed as (Any?) -> Any?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun placeHelper(
        placeables: Array<Placeable?>,
        measureScope: MeasureScope,
        beforeCrossAxisAlignmentLine: Int,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisPositions: IntArray?,
        lineIndex: Int,
        startIndex: Int,
        endIndex: Int
    ): MeasureResult {
        val placeBlock = ColumnPlaceLambda(placeables, this, crossAxisLayoutSize, measureScope, mainAxisPositions)
        return measureScope.layout(
            crossAxisLayoutSize,
            mainAxisLayoutSize,
            emptyMap(),
            placeBlock as Placeable.PlacementScope.() -> Unit
        )
    }

    /**
     * This mirrors maxIntrinsicWidth but asks each child for its minimum intrinsic width.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int {
        val spacing = verticalArrangement.spacing.roundToPx()
        if (measurables.isEmpty()) return 0
        var usedSpace = min((measurables.size - 1) * spacing, height)
        var maxWidth = 0
        var weightSum = 0f
        for (measurable in measurables) {
            val weight = measurable.rowColumnParentData.weight
            if (weight == 0f) {
                val available = if (height == Int.MAX_VALUE) Int.MAX_VALUE else height - usedSpace
                val min1 = min(measurable.maxIntrinsicHeight(Int.MAX_VALUE), available)
                usedSpace += min1
                maxWidth = max(maxWidth, measurable.minIntrinsicWidth(min1))
            } else if (weight > 0f) {
                weightSum += weight
            }
        }
        val share = if (weightSum == 0f) {
            0
        } else if (height == Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else {
            (max(height - usedSpace, 0) / weightSum).roundToInt()
        }
        for (measurable in measurables) {
            val weight = measurable.rowColumnParentData.weight
            if (weight > 0f) {
                val extra = if (share != Int.MAX_VALUE) (share * weight).roundToInt() else Int.MAX_VALUE
                maxWidth = max(maxWidth, measurable.minIntrinsicWidth(extra))
            }
        }
        return maxWidth
    }

    /**
     * Equal alignments share a bias, so policies that are equal under equals also produce the same
     * hash.
     */
    override fun hashCode(): Int {
        val i = verticalArrangement.hashCode() * 31
        return horizontalAlignment.bias.hashCode() + i
    }

    override fun Placeable.crossAxisSize(): Int {
        return width
    }

    override fun Placeable.mainAxisSize(): Int {
        return height
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ColumnMeasurePolicy) {
                if (verticalArrangement != other.verticalArrangement || horizontalAlignment != other.horizontalAlignment) {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "ColumnMeasurePolicy(verticalArrangement=$verticalArrangement, horizontalAlignment=$horizontalAlignment)"
    }
}
