package app.overscroll

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Waits for the pointer to be released and emits the matching release or cancel interaction,
 * emitting the press first when the delayed press job had not yet done so.
 */
internal class OverscrollReleaseJob(
  private val state: PressGestureScope,
  private val amount: Offset,
  private val animator: MutableInteractionSource,
  private val effect: OverscrollEffect,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val delayJob = scope.launch(block = OverscrollEffectJob(0, effect, amount, animator))
    val accepted = state.tryAwaitRelease()
    // Still active means the press was never emitted; cancel and join so it cannot emit after this
    // point.
    if (delayJob.isActive) {
      delayJob.cancel()
      delayJob.join()
      // A quick accepted tap still emits press and release together; a cancelled one emits
      // nothing.
      if (accepted) {
        val press = PressInteraction.Press(amount)
        val release = PressInteraction.Release(press)
        animator.emit(press)
        animator.emit(release)
      }
    } else {
      // The press was already emitted here, so it is ended with Release or Cancel.
      val press = effect.pressInteraction
      if (press != null) {
        val end = if (accepted) PressInteraction.Release(press) else PressInteraction.Cancel(press)
        animator.emit(end)
      }
    }
    // Cleared on both paths so a later gesture never sees a stale press.
    effect.pressInteraction = null
  }
}
