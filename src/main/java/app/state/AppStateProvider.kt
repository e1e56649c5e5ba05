package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.auth.authContent
import app.auth.registrationContent
import app.auth.AuthViewModel
import app.catalog.WorldRepository
import app.nav.Loading
import app.nav.Registering
import app.nav.SignedIn
import app.nav.SignedOut
import app.nav.mainContent
import app.session.AppInitializer

/**
 * The app's root: the world repository (made here when the caller passes none, as
 * ComposableLambda does) and the auth gate, Loading until the stored session is restored, then
 * SignedIn with the restored user or SignedOut.
 */
@Composable
fun AppStateProvider(repository: WorldRepository?) {
    val worlds = repository ?: remember { WorldRepository() }
    val authState: MutableState<Any?> = remember { mutableStateOf(Loading) }
    LaunchedEffect(Unit) {
        // A failed restore (network error, server error) reads as having no stored user.
        val user = runCatching { AppInitializer.apiService?.restoreUser() }.getOrNull()
        authState.value = if (user != null) SignedIn(user) else SignedOut
    }
    // app.nav.AuthGateContent(worlds, ..., authState) draws the gate once it builds (see README).
    // Until then its branches are drawn here, with the gate's callees.
    val service = AppInitializer.apiService ?: return
    val authViewModel = remember { AuthViewModel(service) }
    when (val gate = authState.value) {
        is SignedOut -> authContent(
            { user, isNewUser -> authState.value = if (isNewUser) Registering(user) else SignedIn(user) },
            authViewModel, AppInitializer.bootstrap!!, Modifier.fillMaxSize(),
        )
        is SignedIn -> mainContent(worlds, { authState.value = SignedOut }, gate.user, { user -> authState.value = SignedIn(user) }, Modifier.fillMaxSize())
        is Registering -> registrationContent(gate.user, { user -> authState.value = SignedIn(user) }, Modifier.fillMaxSize())
    }
}
