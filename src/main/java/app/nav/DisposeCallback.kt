@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.nav

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator

import app.canvas.CanvasViewModel

/**
 * Cleanup run when a disposable effect leaves the composition; [type] selects what is released.
 * Types 0 to 2 are left out: they cast to classes no file holds (ScreenLifecycleObserver,
 * BackHandle) or private to their library (SaveableStateHolderImpl, OnBackInstance).
 */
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
            3 -> {
                val list = owner as SnapshotStateList<Any?>
                list.remove(key)
                (extra as AnimatedContentTransitionScopeImpl<Any?>).targetSizeMap.remove(key)
            }

            4 -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(key as LifecycleEventObserver)
                (extra as CanvasViewModel).setActive(false)
            }

            else -> {
                // The entry's transition is marked complete before it is removed from the list.
                val navigator = owner as DialogNavigator
                val entry = key as NavBackStackEntry
                navigator.onTransitionComplete(entry)
                (extra as SnapshotStateList<NavBackStackEntry>).remove(entry)
            }
        }
    }
}
