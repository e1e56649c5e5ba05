/*
 * Connects the owner's lifecycle to a Recomposer and an optional pausable frame clock. On creation
 * it launches a LifecycleTaskContinuation in scope, passing the owner, this observer, the ref and
 * the view as its captured values. Start and stop resume and pause composition frames on the
 * shared Recomposer, and destroy cancels it.
 */
package app.lifecycle.tasks

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.PausableMonotonicFrameClock
import androidx.compose.runtime.Recomposer
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Runs lifecycle tasks depending on the lifecycle owner's state.
 * ON_CREATE's task is LifecycleTaskContinuation's variant 0, which is left out and throws when run.
 */
class LifecycleScopeObserver(
    @JvmField val scope: CoroutineScope,
    @JvmField val clockHolder: PausableMonotonicFrameClock?,
    @JvmField val lifecycleHandle: Recomposer,
    @JvmField val scaleConsumerRef: Ref.ObjectRef<*>?,
    @JvmField val view: View?,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // With UNDISPATCHED the task begins on the calling thread and runs up to its first
                // suspension before onStateChanged returns.
                scope.launch(
                    EmptyCoroutineContext,
                    CoroutineStart.UNDISPATCHED,
                    LifecycleTaskContinuation(scaleConsumerRef, lifecycleHandle, source, this, view, null, 0) as suspend CoroutineScope.() -> Unit,
                )
            }
            Lifecycle.Event.ON_START -> {
                // The clock's latch opens only once, so later starts leave it as it is.
                clockHolder?.resume()
                // Frames resume on every start, after the optional clock holder.
                lifecycleHandle.resumeCompositionFrameClock()
            }
            Lifecycle.Event.ON_STOP -> {
                // This pairs with the resume in ON_START, so the Recomposer gets no composition
                // frames while the owner is stopped.
                lifecycleHandle.pauseCompositionFrameClock()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // This cancels the same Recomposer the task launched at ON_CREATE was given.
                lifecycleHandle.cancel()
            }
            // These events need no action here; listing them makes the when cover every event.
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_ANY -> {
            }
        }
    }
}
