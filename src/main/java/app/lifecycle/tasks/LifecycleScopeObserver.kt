package app.lifecycle.tasks

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.internal.ads.o8_2
import app.lifecycle.tasks.v0_2
import kotlin.jvm.internal.Ref

/**
 * Runs lifecycle tasks depending on the lifecycle owner's state.
 */
class LifecycleScopeObserver(
    @JvmField val scope: kc.c_2,
    @JvmField val clockHolder: v0_2?,
    @JvmField val lifecycleHandle: w1.s1_2,
    @JvmField val scaleConsumerRef: Ref.ObjectRef<*>?,
    @JvmField val view: View?,
) : LifecycleEventObserver {

    /**
     * ON_STOP pauses the handle and ON_START resumes it. ON_CREATE starts the variant-0 task,
     * which removes this observer when it ends.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Started undispatched, so the task runs on the callback's thread up to its first
                // suspension. No completion is attached.
                fc.a0_2.q(
                    scope,
                    null,
                    fc.z_2.UNDISPATCHED,
                    LifecycleTaskContinuation(scaleConsumerRef, lifecycleHandle, source, this, view, null, 0),
                    1,
                )
            }
            Lifecycle.Event.ON_START -> {
                val holder = clockHolder
                if (holder != null) {
                    val latch = holder.v as o8_2
                    // The inner lock on the same monitor is reentrant. The latch opens only once,
                    // so later starts skip this block.
                    synchronized(latch.u) {
                        val open = synchronized(latch.u) { latch.t }
                        if (!open) {
                            // Every waiting continuation is resumed once; the lists swap so the spare one is reused.
                            val waiting = latch.v as ArrayList<Any?>
                            latch.v = latch.w as ArrayList<Any?>
                            latch.w = waiting
                            latch.t = true
                            val size = waiting.size
                            for (i in 0 until size) {
                                (waiting[i] as kb.c_2).resumeWith(gb.z_2.a)
                            }
                            waiting.clear()
                        }
                    }
                }
                val handle = lifecycleHandle
                // The continuation is taken under the lock but resumed after it, so resumed code
                // never runs while holding handle.b.
                val resumed = synchronized(handle.b) {
                    if (handle.s) {
                        handle.s = false
                        handle.t()
                    } else {
                        null
                    }
                }
                if (resumed != null) {
                    (resumed as fc.k_2).resumeWith(gb.z_2.a)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                val handle = lifecycleHandle
                synchronized(handle.b) {
                    // This only sets the flag. The next ON_START clears it and resumes whatever is
                    // waiting.
                    handle.s = true
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                lifecycleHandle.s()
            }
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_RESUME,
            Lifecycle.Event.ON_ANY -> {
            }
        }
    }
}
