package app.auth

/**
 * What the sign-in screens show: [loading] while a login runs, [message] the error under the form,
 * [resendSecondsLeft] the resend countdown, [sendingOtp] while a code is being sent.
 */
data class AuthUiState(
    val loading: Boolean = false,
    val message: String? = null,
    val resendSecondsLeft: Int = 0,
    val sendingOtp: Boolean = false,
)
