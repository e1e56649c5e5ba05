package app.session

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.dispatch.RealtimeToastEvent
import app.sync.CooldownViewModel
import kotlinx.coroutines.launch

/**
 * What the signed-in app holds that realtime events change: the toast shown, the credits and
 * membership ([wallet], the host view model), the timelines whose lore is new (the lore button's
 * badge), the gate's callbacks for a reloaded user and for a session the server refuses.
 */
class SessionState(
    val wallet: CooldownViewModel,
    val onStop: State<() -> Unit>,
    val onUserUpdated: State<(UserDto) -> Unit> = mutableStateOf({}),
) {
    val toastState: MutableState<RealtimeToastEvent?> = mutableStateOf(null)
    val newLoreTimelines: MutableState<Set<String>> = mutableStateOf(emptySet())

    /** Reloads the user after it changed elsewhere and hands it to the gate; a failed load keeps the one held. */
    fun fetchAndApplyUser() {
        wallet.viewModelScope.launch {
            runCatching { AppInitializer.apiService?.fetchUser() }.getOrNull()?.let { onUserUpdated.value(it) }
        }
    }

    fun invalidateLoreTimeline(timelineId: String, seq: Int) {
        newLoreTimelines.value = newLoreTimelines.value + timelineId
    }
}
