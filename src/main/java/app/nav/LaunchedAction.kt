package app.nav

import app.session.AuthRepository
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched by the gate's callbacks; [kind] picks the body. Kind 1 resolves the
 * session again: the stored one's user gives SignedIn, none gives SignedOut.
 */
class LaunchedAction(
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val authRepository = first as AuthRepository
                val authState = second as MutableState<Any?>
                // A failed restore reads as having no stored user, as at the start.
                val user = runCatching { authRepository.restoreUser() }.getOrNull()
                authState.value = if (user != null) SignedIn(user) else SignedOut
            }
        }
    }
}
