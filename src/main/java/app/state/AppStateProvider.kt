package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.auth.AuthViewModel
import app.catalog.WorldRepository
import app.nav.AuthGateContent
import app.nav.Loading
import app.nav.SignedIn
import app.nav.SignedOut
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
    val service = AppInitializer.apiService ?: return
    val authViewModel = remember { AuthViewModel(service) }
    val gate = remember(worlds, authViewModel) {
        AuthGateContent(worlds, authViewModel, service, AppInitializer.bootstrap!!, authState)
    }
    gate(currentComposer, 0)
}
