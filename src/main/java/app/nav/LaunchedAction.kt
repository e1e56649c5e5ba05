package app.nav

import app.session.AuthRepository
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched by the gate's callbacks; [kind] picks the body. Kind 1 signs out: the
 * session is ended (on the server too, when a refresh token is stored) and the gate is SignedOut.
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
                // logout clears the stored tokens whatever the server answers.
                authRepository.logout("current")
                authState.value = SignedOut
            }
        }
    }
}
