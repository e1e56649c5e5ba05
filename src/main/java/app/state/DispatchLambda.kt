@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.state

import android.content.res.Resources
import android.os.CancellationSignal
import androidx.collection.IntObjectMap
import androidx.collection.ObjectList
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Shared one-argument lambda; [site] picks the behaviour and [receiver] holds the captured value.
 * Left out: kind 0 (the private PointerEventHandlerCoroutine and its pointerAwaiter), kind 1
 * (DataStoreImpl's private inMemoryCache and storageConnectionDelegate), kinds 4 and 5 (dispose
 * results of the private LazyLayoutPinnableItem and LazyLayoutItemContentFactory.CachedItemContent),
 * kind 8 (AlignmentLines' private addAlignmentLine), kind 10 (the accessibility delegate's private
 * isScreenReaderFocusable), kind 12 (GlobalSnapshotManager's private sent flag), kind 13
 * (GraphicsLayerOwnerLayer's private drawBlock), kind 14 (the private InputMethodSession), kind 18
 * (DragAndDropNode's private target fields), kind 19 (RecordingInputConnection's private
 * addEditCommandWithBatch), kind 25 (the private SimpleGraphicsLayerModifier), kind 26
 * (ModalBottomSheet's private predictive-back helpers) and kind 28 (GraphicsLayer's private
 * outlinePath, usePathForClip and drawWithChildTracking).
 */
class DispatchLambda(
    @JvmField val receiver: Any?,
    @JvmField val site: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (site) {
        2 -> {
            val delta = (p1 as Number).toFloat()
            val state = receiver as LazyListState
            // The sign is flipped here and flipped back on return, so the caller gets the consumed
            // amount in its own sign convention.
            -state.onScroll(-delta)
        }
        3 -> {
            val delta = (p1 as Number).toFloat()
            val state = receiver as LazyGridState
            -state.onScroll(-delta)
        }
        6 -> {
            (p1 as Number).toInt()
            receiver as StaggeredGridItemSpan
        }
        7 -> {
            val delta = (p1 as Number).toFloat()
            val state = receiver as LazyStaggeredGridState
            // The state's own scroll handler, reached through its public raw-delta entry.
            state.dispatchRawDelta(delta)
        }
        9 -> {
            val node = p1 as SemanticsNode
            (receiver as IntObjectMap<*>).containsKey(node.id)
        }
        11 -> {
            p1 as DisposableEffectScope
            val registry = receiver as DisposableSaveableStateRegistry
            p1.onDispose { registry.dispose() }
        }
        15 -> {
            (p1 as SemanticsPropertyReceiver).set(SelectionHandleInfoKey, SelectionHandleInfo(Handle.Cursor, (receiver as OffsetProvider).provide(), SelectionHandleAnchor.Middle, true))
            Unit
        }
        16 -> {
            val matrix = p1 as Matrix
            val node = receiver as LayoutCoordinates
            if (node.isAttached) {
                node.findRootCoordinates().transformFrom(node, matrix)
            }
            Unit
        }
        17 -> {
            var delta = (p1 as Number).toFloat()
            val state = receiver as TextFieldScrollerPosition
            val target = state.offset + delta
            val maxValue = state.maximum
            // Clamps the move so the offset stays within [0, maxValue]. For example, offset 90,
            // max 100 and delta 20 give delta 10. The clamped delta is returned as the amount
            // consumed.
            if (target > maxValue) {
                delta = maxValue - state.offset
            } else if (target < 0f) {
                delta = -state.offset
            }
            state.offset = state.offset + delta
            delta
        }
        20 -> {
            val scope = p1 as ContentDrawScope
            (receiver as (Any?) -> Any?).invoke(scope)
            // drawContent() runs after the receiver's block has finished.
            scope.drawContent()
            Unit
        }
        21 -> {
            val scope = p1 as GraphicsLayerScope
            val element = receiver as ShadowGraphicsLayerElement
            val elevation = element.elevation.value
            // The elevation is multiplied by the scope's density before being stored.
            scope.shadowElevation = scope.density * elevation
            scope.shape = element.shape
            scope.clip = element.clip
            scope.ambientShadowColor = element.ambientColor
            scope.spotShadowColor = element.spotColor
            Unit
        }
        22 -> {
            // A null cause means normal completion, so cancel is only called on failure.
            if (p1 as Throwable? != null) (receiver as CancellationSignal).cancel()
            Unit
        }
        23 -> {
            (p1 as SemanticsPropertyReceiver).role = receiver as Role
            Unit
        }
        24 -> {
            (p1 as MutableList<Any?>).add((receiver as () -> Any?).invoke() as Float)
            true
        }
        27 -> {
            (p1 as Number).toFloat()
            with(receiver as Density) { 56.dp.toPx() }
        }
        else -> if (p1 === receiver as ObjectList<*>) "(this)" else p1.toString()
    }
}
