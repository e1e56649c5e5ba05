package settings

import ai.zalbemex.meeto.android.data.network.UserSettingsDto
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.RemoteApiClient
import kotlinx.coroutines.launch

/** The settings the server keeps for the user (user/me/settings), loaded when the view model is made. */
class SettingsViewModel : ViewModel() {
    @JvmField
    val userSettings = mutableStateOf(UserSettingsDto())
    private val api = RemoteApiClient()

    init {
        viewModelScope.launch { runCatching { api.fetchUserSettings() }.onSuccess { userSettings.value = it } }
    }

    /** The switch moves at once; the server's answer replaces it, and a refusal puts the last settings back. */
    fun setNotifyNewAdventure(enabled: Boolean) {
        val before = userSettings.value
        userSettings.value = before.copy(notifyNewAdventure = enabled)
        viewModelScope.launch {
            userSettings.value = runCatching { api.updateUserSettings(enabled, null) }.getOrDefault(before)
        }
    }
}
