/*
 * Loads the home feed for the current recommendation channel and genre, then copies the result
 * into HomeViewModel state. The channel is sent only once filterApplied is set. A response is
 * dropped if activeRequestId has moved on while it was in flight, so only the latest request
 * writes its state. However the load ends, the finally block clears loading and refreshing.
 */
package app.home

import ai.weic.rogue.R
import api.ApiException
import app.compose.AppStrings
import kotlinx.coroutines.CancellationException

internal class FilterLoadContinuation(
    private val viewModel: HomeViewModel,
    private val requestId: Int,
    private val version: Int
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val vm = viewModel
        try {
            val requestedChannel = vm.recommendationChannel.value.takeIf { vm.filterApplied }
            val requestedGenre = vm.recommendationGenre.value
            val data = vm.repository.getHomeFeed(requestedChannel, requestedGenre, true)
            // A newer request has started since this one, so this result must not overwrite that
            // request's state.
            if (requestId != vm.activeRequestId) return
            val updatedFeed = if (requestedChannel != null) {
                data.copy(
                    recommendationChannel = requestedChannel,
                    recommendationGenre = requestedGenre
                )
            } else {
                data
            }
            // When version no longer equals saveRequestId, the saves already in the feed are kept
            // instead of the saves returned by this load.
            vm.feed.value = if (version == vm.saveRequestId) {
                updatedFeed
            } else {
                updatedFeed.copy(saves = vm.feed.value.saves)
            }
            vm.recommended.value = updatedFeed.recommended
            vm.recommendedPage = updatedFeed.recommendedPage
            vm.recommendedSeed = updatedFeed.recommendedSeed
            vm.recommendedHasMore.value = updatedFeed.recommendedHasMore
            vm.recommendationChannel.value = updatedFeed.recommendationChannel
            vm.recommendationGenre.value = updatedFeed.recommendationGenre
            vm.filterApplied = true
            vm.loaded = true
            vm.error.value = null
        } catch (e: ApiException) {
            if (requestId == vm.activeRequestId) {
                // loaded mirrors filterApplied, so a failure leaves it true if a filtered feed had
                // been applied before.
                vm.loaded = vm.filterApplied
                vm.error.value = e.toUserMessage()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown ahead of the Throwable catch, so coroutine cancellation
            // still propagates instead of showing a load-failed message.
            throw e
        } catch (e: Throwable) {
            if (requestId == vm.activeRequestId) {
                vm.loaded = vm.filterApplied
                vm.error.value = AppStrings.getStringOrEmpty(R.string.common_load_failed)
            }
        } finally {
            vm.loading.value = false
            vm.setRefreshing(false)
        }
    }
}
