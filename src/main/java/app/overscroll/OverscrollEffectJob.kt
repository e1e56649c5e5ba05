/*
 * Backs the press and scroll jobs launched for overscroll. A press job decides whether to wait
 * before showing a press, and keeps its press on the effect node so a release job can end it
 * later. A scroll job turns an offset into a distance and feeds it to the scroll controller frame
 * by frame, with a shared float ref tracking what was consumed.
 */
package app.overscroll

import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.requireView
import androidx.compose.ui.node.traverseAncestors
import app.gestures.ScrollController
import app.gestures.ScrollSession
import app.gestures.ScrollableContainer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Kind 0 emits a press on the node, delayed first when the node sits in a scrollable container;
 * any other kind animates a scroll by [amount] inside the given scroll session.
 */
internal class OverscrollEffectJob(
  private val kind: Int,
  private val target: Any,
  private val amount: Offset,
  private val animator: Any,
) : suspend (Any?) -> Unit {
  override suspend fun invoke(receiver: Any?) {
    when (kind) {
      0 -> {
        val effect = target as OverscrollEffect
        var inScrollableContainer = false
        // The visitor returns false to stop at the first matching ancestor, since finding one is
        // enough.
        effect.traverseAncestors(ScrollableContainer.TraverseKey) {
          inScrollableContainer = true
          false
        }
        var delayPress = inScrollableContainer
        if (!delayPress) {
          var parent: ViewParent? = effect.requireView().parent
          // Stops at the first parent that is not a ViewGroup or that asks for delayed pressed
          // state.
          while (parent is ViewGroup) {
            if (parent.shouldDelayChildPressedState()) {
              delayPress = true
              break
            }
            parent = parent.parent
          }
        }
        if (delayPress) {
          delay(TapIndicationDelay)
        }
        val press = PressInteraction.Press(amount)
        (animator as MutableInteractionSource).emit(press)
        // Stored so the release job can emit the matching release or cancel for this same press.
        effect.pressInteraction = press
      }
      else -> {
        val scrollController = target as ScrollController
        val session = receiver as ScrollSession
        val distance = scrollController.toScrollDistance(amount)
        val previousValue = animator as Ref.FloatRef
        animate(0f, distance, 0f, spring()) { value, _ ->
          val delta = value - previousValue.element
          // Adds only what dispatchScroll reports as consumed, so unconsumed scroll is offered
          // again: if value is 10 and 6 is consumed, previous becomes 6, and a next value of 15
          // gives a delta of 9.
          previousValue.element += scrollController.dispatchScroll(session, delta)
        }
      }
    }
  }
}
