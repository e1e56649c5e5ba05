package app.auth

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.AuthRepository
import app.session.SocialProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel(
    private val sessionRepository: AuthRepository
) : ViewModel() {

    private val _sessionState = MutableStateFlow(EnvelopePayload())
    val sessionState: StateFlow<EnvelopePayload> = _sessionState.asStateFlow()

    suspend fun fetchUser(): UserDto? {
        // Any exception from restoreUser becomes null, so a failed restore looks the same as
        // having no stored user.
        return runCatching {
            sessionRepository.restoreUser()
        }.getOrNull()
    }

    fun authenticate(provider: SocialProvider, token: String, onAuthenticated: (UserDto) -> Unit) {
        // Marked true while the request runs and the old error is dropped. setErrorMessage sets it
        // back to false on failure.
        _sessionState.update { it.copy(isAuthenticated = true, errorMessage = null) }
        viewModelScope.launch {
            runCatching {
                val result = sessionRepository.signInWithSocial(provider, token)
                // The session is stored before the callback runs. If storing throws, onFailure
                // runs instead and onAuthenticated is never called.
                sessionRepository.storeSession(
                    accessToken = result.accessToken,
                    refreshToken = result.refreshToken,
                    userJson = result.user
                )
                result.user
            }.onSuccess { user ->
                clearState()
                onAuthenticated(user)
            }.onFailure { error ->
                setErrorMessage(error.message ?: "")
            }
        }
    }

    fun clearState() {
        _sessionState.value = EnvelopePayload()
    }

    fun setErrorMessage(message: String) {
        _sessionState.update { it.copy(isAuthenticated = false, errorMessage = message) }
    }

    suspend fun runCountdown() {
        // The first decrement comes after one second. For example, count 3 becomes 2, 1 and 0 at
        // one, two and three seconds, and then the loop returns.
        if (_sessionState.value.count <= 0) return

        delay(1000L)

        while (true) {
            _sessionState.update {
                // Clamped so count never drops below zero.
                it.copy(count = (it.count - 1).coerceAtLeast(0))
            }
            if (_sessionState.value.count <= 0) return
            delay(1000L)
        }
    }

    // Clears the current error message.
    fun resetCooldown() {
        _sessionState.update { it.copy(errorMessage = null) }
    }
}
