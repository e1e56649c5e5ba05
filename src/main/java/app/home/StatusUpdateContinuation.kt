/*
 * Refreshes the saves list for one of two view models, chosen by kind. Kind 0 fetches the first
 * three active saves into the HomeViewModel feed. Any other kind fetches the first twenty saves
 * for the SavesViewModel's current tab. Each branch writes only while its request id still matches
 * that view model's counter, so a stale response is dropped. Cancellation is rethrown, and other
 * errors leave the state unchanged.
 */
package app.home

import ai.zalbemex.meeto.android.model.SaveStatus
import androidx.lifecycle.ViewModel
import kotlin.coroutines.cancellation.CancellationException
import app.saves.ui.SavesTab
import app.saves.ui.SavesViewModel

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
                    val page = vm.repository.getSaves(SaveStatus.ACTIVE, 1, 3)
                    if (this.requestId == vm.saveRequestId) {
                        vm.feed.value = vm.feed.value.copy(saves = page.items)
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    // other failures are wrapped and discarded
                    Result.failure<Unit>(e)
                }
            }
            else -> {
                val vm = this.owner as SavesViewModel
                try {
                    // The DONE tab reads done saves, and every other mode reads active ones.
                    val status = if (vm.mode == SavesTab.DONE) SaveStatus.DONE else SaveStatus.ACTIVE
                    val page = vm.repository.getSaves(status, 1, 20)
                    if (this.requestId == vm.requestCounter) {
                        vm.saves.value = page.items
                        vm.total.value = page.activeCount
                        vm.pageCount.value = page.doneCount
                        vm.savesHasMore.value = page.hasMore
                        // Records that the list now holds page 1, since this refresh replaced it
                        // with the first page.
                        vm.savesPage = 1
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    Result.failure<Unit>(e)
                }
            }
        }
    }
}
