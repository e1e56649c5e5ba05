package app.home

import ai.zalbemex.meeto.android.model.SaveStatus
import androidx.lifecycle.ViewModel

internal class StatusUpdateContinuation(
    private val kind: Int,
    private val owner: ViewModel,
    private val requestId: Int
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val vm = this.owner as HomeViewModel
                try {
                    // Home shows only the first three active saves.
                    val page = vm.repository.getSaves(SaveStatus.ACTIVE, 1, 3)
                    // Written only if no newer saves request has started.
                    if (this.requestId == vm.saveRequestId) {
                        vm.feed.value = vm.feed.value.copy(saves = page.items)
                    }
                } catch (e: Throwable) {
                    // failures are wrapped and discarded
                    Result.failure<Unit>(e)
                }
            }
        }
    }
}
