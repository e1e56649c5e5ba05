/*
 * Places one placeable at the offset its owning layout node computes from the leftover space and
 * the measure scope's layout direction.
 */
package app.layout

import app.measure.MeasureScope
import app.measure.Placeable
import app.measure.PlacementScope
import app.modifier.LayoutNode
import app.unit.IntOffset
import app.unit.IntSize
import app.util.AppUtils

internal class PlacementLambda(
    val owner: LayoutNode,
    val left: Int,
    val placeable: Placeable,
    val top: Int,
    val density: MeasureScope
) : Function1<PlacementScope, Unit> {

    override fun invoke(p1: PlacementScope) {
        // With left 100 and width 40, the first packed value is 60.
        PlacementScope.place(
            p1,
            placeable,
            (owner.placementOffset(IntSize(AppUtils.packIntPair(
                left - placeable.width,
                top - placeable.height
            )), density.layoutDirection) as IntOffset).value
        )
    }
}
