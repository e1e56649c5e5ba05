/*
 * Bound function reference over a View that starts a Compose drag-and-drop. invoke checks its
 * three arguments and builds a Density from the view's display metrics and font scale. It wraps
 * that Density with the drag size and draw block in a ComposeDragShadowBuilder, then hands the
 * transfer data and builder to startDragAndDrop and returns its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lifecycle.tasks

import android.content.res.Resources
import android.view.View
import androidx.compose.ui.draganddrop.ComposeDragShadowBuilder
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewStartDragAndDropN
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.FunctionReferenceImpl

class ViewDensityFunction protected constructor(view: View) : FunctionReferenceImpl(0, view, null, null, null, 0), (Any?, Any?, Any?) -> Any? {
    override fun invoke(c: Any?, content: Any?, builder: Any?): Any? {
        // The first parameter must be transfer data; any other value, including null, fails the cast
        if (c !is DragAndDropTransferData) {
            throw ClassCastException()
        }
        // content must be a Size and builder a one-argument function; otherwise the casts
        // throw.
        val dragSize = (content as Size).packedValue
        val factory = builder as DrawScope.() -> Unit
        // The bound receiver must be an AndroidComposeView; any other View fails this cast.
        val view: View = receiver as AndroidComposeView

        val resources: Resources = view.context.resources
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        // Density comes from the view's own resources, so with a density of 2.0 the shadow's draw
        // block measures 1 dp as 2 px.
        val sizeInfo = Density(density, fontScale)

        // Size is rebuilt from the packed value read above, so the shadow gets the same width and
        // height the caller passed.
        val onDispatched = ComposeDragShadowBuilder(sizeInfo, Size(dragSize), factory)

        return AndroidComposeViewStartDragAndDropN.startDragAndDrop(view, c as DragAndDropTransferData, onDispatched)
    }
}
