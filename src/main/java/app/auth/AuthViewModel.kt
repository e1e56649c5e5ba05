/*
 * Drives sign-in by social token or by one-time code and publishes progress and errors through
 * `sessionState`. Each operation sets a busy flag first, launches a coroutine in `viewModelScope`
 * and calls `AuthRepository`. On success it resets the state and hands the user and new-user flag
 * to the caller's callback. On failure it writes a message. `sendOtp` is followed by `login`.
 * After a code is sent, `runCountdown` lowers `resendSecondsLeft` once a second, and while it is
 * above zero further sends are ignored. `fetchUser` restores a stored user and yields null on any
 * failure.
 */
package app.auth

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.AuthRepository
import app.session.SocialProvider
import app.session.Tokens
import api.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ai.weic.rogue.R
import app.compose.AppStrings

class AuthViewModel(
    private val sessionRepository: AuthRepository
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only `sessionState`.
     */
    private val _sessionState = MutableStateFlow(AuthUiState())
    val sessionState: StateFlow<AuthUiState> = _sessionState.asStateFlow()

    suspend fun fetchUser(): UserDto? {
        // `runCatching` turns every exception, cancellation included, into a null result.
        return runCatching {
            sessionRepository.restoreUser()
        }.getOrNull()
    }

    /**
     * There is no busy guard here, unlike `login`; a non-API failure without a message shows as an
     * empty string.
     */
    fun authenticate(provider: SocialProvider, token: String, onAuthenticated: (UserDto, Boolean) -> Unit) {
        _sessionState.update { it.copy(loading = true, message = null) }
        viewModelScope.launch {
            runCatching {
                val result = sessionRepository.socialLogin(provider, token)
                // Tokens are stored before the user is resolved, so the fallback `fetchUser` call
                // can run with the new session.
                sessionRepository.storeTokens(
                    Tokens(result.accessToken, result.accessExpiresAt, result.refreshToken, result.refreshExpiresAt)
                )
                (result.user ?: sessionRepository.fetchUser()) to result.isNewUser
            }.onSuccess { (user, isNewUser) ->
                clearState()
                // `clearState` has already dropped the loading flag when the callback runs.
                onAuthenticated(user, isNewUser)
            }.onFailure { error ->
                setErrorMessage((error as? ApiException)?.toUserMessage() ?: error.message ?: "")
            }
        }
    }

    fun clearState() {
        _sessionState.value = AuthUiState()
    }

    /**
     * An error always ends loading, so the UI leaves its busy state.
     */
    fun setErrorMessage(message: String) {
        _sessionState.update { it.copy(loading = false, message = message) }
    }

    /**
     * Suspends until the countdown reaches zero. For example, 3 becomes 2, 1 and then 0 at
     * one-second steps and returns after about three seconds. A value of zero or below returns at
     * once.
     */
    suspend fun runCountdown() {
        if (_sessionState.value.resendSecondsLeft <= 0) return

        delay(1000L)

        while (true) {
            _sessionState.update {
                // Clamping keeps the value from going below zero if it was lowered elsewhere
                // during the delay.
                it.copy(resendSecondsLeft = (it.resendSecondsLeft - 1).coerceAtLeast(0))
            }
            if (_sessionState.value.resendSecondsLeft <= 0) return
            delay(1000L)
        }
    }

    // Clears the current error message.
    fun resetCooldown() {
        _sessionState.update { it.copy(message = null) }
    }

    /**
     * Sends a one-time code to [account]; the resend countdown then runs from the server's
     * resend_after. Ignored while a code is being sent or the countdown runs.
     */
    fun sendOtp(mode: FieldMode, account: String) {
        val state = _sessionState.value
        // Repeated taps are dropped while a request is in flight or the resend wait is still
        // running.
        if (state.sendingOtp || state.resendSecondsLeft > 0) return
        val target = account.trim()
        if (target.isEmpty()) {
            setErrorMessage(AppStrings.getStringOrEmpty(R.string.auth_input_email_or_phone))
            return
        }
        // Only the ends are trimmed, so " 01234567890 " passes, while "0123 4567 890" has length
        // 13 and is rejected.
        if (mode == FieldMode.PHONE && target.length != 11) {
            setErrorMessage(AppStrings.getStringOrEmpty(R.string.auth_input_phone11))
            return
        }
        _sessionState.update { it.copy(sendingOtp = true, message = null) }
        viewModelScope.launch {
            try {
                val data = sessionRepository.sendOtp(target)
                // `sendingOtp` is cleared before the countdown starts, so from here on only
                // `resendSecondsLeft` blocks a resend, and this coroutine stays busy counting.
                _sessionState.update { it.copy(sendingOtp = false, resendSecondsLeft = data.resendAfter) }
                runCountdown()
            } catch (e: ApiException) {
                _sessionState.update { it.copy(sendingOtp = false, message = e.toUserMessage()) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _sessionState.update { it.copy(sendingOtp = false, message = e.message ?: "") }
            }
        }
    }

    /** Verifies [code] for [account]; on success the session is stored and [onAuthenticated] gets the user and whether it is new. */
    fun login(mode: FieldMode, account: String, code: String, onAuthenticated: (UserDto, Boolean) -> Unit) {
        // Blocks a second verification while one is loading.
        if (_sessionState.value.loading) return
        _sessionState.update { it.copy(loading = true, message = null) }
        viewModelScope.launch {
            try {
                val data = sessionRepository.verifyOtp(account.trim(), code.trim(), false)
                // The user is fetched separately when the verify response omits it.
                val user = data.user ?: sessionRepository.fetchUser()
                clearState()
                onAuthenticated(user, data.isNewUser)
            } catch (e: ApiException) {
                setErrorMessage(e.toUserMessage())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                setErrorMessage(e.message ?: "")
            }
        }
    }
}
