package app.sync

import app.catalog.RemoteApiClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * sendCode's body: reloads the daily reward status (codeState). A failed call keeps the last value.
 */
class StateMachineCoroutine(
    private val viewModel: CooldownViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { RemoteApiClient().fetchDailyRewards() }.onSuccess { viewModel.codeState.value = it }
    }
}
