/*
 * Reacts to lifecycle events in one of two ways, chosen by kind. Kind 0 keeps a realtime client
 * connected only while the owner is started. Any other kind hands the activity's back-invoked
 * dispatcher to an OnBackPressedDispatcher once, at creation.
 */
package app.nav

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.OnBackPressedDispatcher
import app.dispatch.RealtimeClient
import app.sync.CooldownViewModel

class BackDispatchObserver(
    private val owner: Any,
    private val kind: Int,
    private val target: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                val viewModel = owner as CooldownViewModel
                val realtimeClient = target as RealtimeClient
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        viewModel.startCooldown(false)
                        realtimeClient.active = true
                        // connect is skipped while a socket still exists, so repeated ON_START
                        // events don't open a second connection.
                        if (realtimeClient.socket == null) {
                            realtimeClient.connect()
                        }
                    }
                    Lifecycle.Event.ON_STOP -> realtimeClient.shutdown()
                    else -> Unit
                }
            }

            else -> {
                val backDispatchOwner = owner as OnBackPressedDispatcher
                val activity = target as Activity
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Activity.getOnBackInvokedDispatcher exists only from API level 33, so this
                    // branch needs that level.
                    val dispatcher = activity.getOnBackInvokedDispatcher()
                    backDispatchOwner.setOnBackInvokedDispatcher(dispatcher)
                }
            }
        }
    }
}
