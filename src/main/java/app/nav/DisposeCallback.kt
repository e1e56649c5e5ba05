package app.nav

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavBackStackEntry

import app.backhandler.BackHandle
import app.canvas.CanvasViewModel

/** Cleanup run when a disposable effect leaves the composition; [type] selects what is released. */
class DisposeCallback(
    val owner: Any?,
    val key: Any?,
    val extra: Any?,
    val type: Int,
) : DisposableEffectResult {
    /**
     * Runs once when the effect leaves composition. Type selects which resources are released.
     */
    override fun dispose() {
        when (type) {
            // Removes the lifecycle observer and the back handle together.
            0 -> {
                (owner as androidx.lifecycle.u_2).i().k(key as ScreenLifecycleObserver)
                (extra as BackHandle).remove()
            }

            1 -> {
                val holder = owner as f2.c_2
                val registry = extra as f2.g_2
                // Only the registry that is still registered for this key saves its state.
                if (holder.u.k(key) === registry) {
                    val savedStates = holder.t
                    val saved = registry.c()
                    // An empty result removes the key instead of storing an empty entry.
                    if (saved.isEmpty()) {
                        savedStates.remove(key)
                    } else {
                        savedStates.put(key, saved)
                    }
                }
            }

            2 -> {
                (owner as androidx.lifecycle.u_2).i().k(key as q5.b_2)
                // The pending value may still be null if it was never set, and then nothing runs.
                val pending = (extra as kotlin.jvm.internal.Ref.ObjectRef<*>).element as f0.g_2?
                pending?.a()
            }

            3 -> {
                val list = owner as g2.r_2
                list.remove(key)
                (extra as v0.k_2).d.k(key)
            }

            4 -> {
                (owner as androidx.lifecycle.u_2).i().k(key as n6.a_2)
                (extra as CanvasViewModel).setActive(false)
            }

            else -> {
                // The entry is passed to the navigator's b().b(...) before it is removed from the
                // list.
                val navigator = owner as y5.m_2
                val entry = key as NavBackStackEntry
                navigator.b().b(entry)
                (extra as g2.r_2).remove(entry)
            }
        }
    }
}
