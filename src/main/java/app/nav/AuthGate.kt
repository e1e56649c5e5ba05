package app.nav

import ai.zalbemex.meeto.android.data.network.UserDto

/** The state of the auth gate that AuthGateContent shows. */
sealed interface AuthGate

/** The stored session is being restored. */
data object Loading : AuthGate

/** A user is signed in. */
data class SignedIn(val user: UserDto) : AuthGate

/** A new user fills in the profile before entering. */
data class Registering(val user: UserDto) : AuthGate

/** No session: the sign-in screens. */
data object SignedOut : AuthGate
