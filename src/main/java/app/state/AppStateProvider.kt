package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.nav.Loading
import app.nav.SignedIn
import app.nav.SignedOut
import app.session.AppInitializer

/**
 * The app's root: holds the auth gate, Loading until the stored session is restored, then SignedIn
 * with the restored user or SignedOut. [repository] is the world repository (ComposableLambda
 * passes null).
 */
@Composable
fun AppStateProvider(repository: Any?) {
    val authState: MutableState<Any?> = remember { mutableStateOf(Loading) }
    LaunchedEffect(Unit) {
        // A failed restore (no session, network error) reads as having no stored user.
        val user = runCatching { AppInitializer.apiService?.restoreUser() }.getOrNull()
        authState.value = if (user != null) SignedIn(user) else SignedOut
    }
    // The gate (app.nav.AuthGateContent) draws authState once it builds; see the README.
}
