package app.sync

import app.catalog.RemoteApiClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * startCooldown's body: reloads the membership (membershipState) and the credit balance
 * (creditsState).
 * A part whose call fails keeps its last value.
 */
class CooldownCoroutine(
    private val viewModel: CooldownViewModel,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.lastSentAt = System.currentTimeMillis()
        val api = RemoteApiClient()
        runCatching { api.fetchMembership() }.onSuccess { viewModel.membershipState.value = it }
        runCatching { api.fetchCreditBalance() }.onSuccess { viewModel.creditsState.value = it }
    }
}
