/*
 * Loads the next page of recommended worlds for a HomeViewModel and appends it to the current
 * list. It requests recommendedPage + 1 with the stored seed, channel and genre. The response is
 * ignored if activeRequestId has changed in the meantime, and only worlds whose worldId is not
 * already listed are added.
 */
package app.home

import kotlinx.coroutines.CancellationException

internal class WorldRefreshContinuation(
    private val kind: Int,
    private val source: Any,
    private val requestId: Int,
    private val label: Int
) : suspend () -> Unit {
    var currentPage: Int = 0

    override suspend operator fun invoke() {
        when (kind) {
            // Only kind 0 uses source as a HomeViewModel.
            0 -> this.refreshRecommended(source as HomeViewModel)
        }
    }

    private suspend fun refreshRecommended(vm: HomeViewModel) {
        try {
            val nextPage = vm.recommendedPage + 1
            val seed = vm.recommendedSeed
            val channel = vm.recommendationChannel.value
            val genre = vm.recommendationGenre.value
            currentPage = nextPage
            val page = vm.repository.getRecommendedWorlds(nextPage, 20, seed, channel, genre)
            if (requestId != vm.activeRequestId) return
            if (page.page != nextPage) {
                vm.setRecommendedLoading(true)
                return
            }
            val existingWorlds = vm.recommended.value
            // Deduplicates by worldId. For example, existing ids {1, 2} and page ids {2, 3} append
            // only world 3, and the existing order is kept.
            val existingIds = existingWorlds.map { it.worldId }.toHashSet()
            val newWorlds = page.items.filter { !existingIds.contains(it.worldId) }
            vm.recommended.value = existingWorlds + newWorlds
            vm.recommendedPage = page.page
            vm.recommendedHasMore.value = page.hasMore
            vm.setRecommendedLoading(false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (requestId == vm.activeRequestId) {
                vm.setRecommendedLoading(false)
            }
        } finally {
            // Only the request that owns pendingRequestId clears it and resets loading. This
            // happens on success, failure or cancellation alike.
            if (vm.pendingRequestId == requestId) {
                vm.pendingRequestId = null
                vm.setLoading(false)
            }
        }
    }
}
