package app.loading

import ai.weic.rogue.R
import api.ApiException
import app.compose.AppStrings
import app.history.HistoryViewModel
import detail.LoadState

object LoadPageContinuation {

    suspend fun PageLoader.loadPageOrRetry(flag: Boolean, fallback: Int): Pair<PageResult, Boolean> {
        val result: PageResult = try {
            loadPage(flag)
        } catch (error: Throwable) {
            // On failure, the code is the retry policy's delay when flag is set, and fallback
            // otherwise.
            val code = if (flag) retryPolicy().delay() else fallback
            SignedIn(error, code)
        }
        return Pair(result, flag)
    }

    suspend fun PageLoader.loadFailureOrRetry(flag: Boolean, fallback: Int): RetryResult {
        val error = fetchError()
        val code = if (flag) retryPolicy().delay() else fallback
        return RetryResult(error?.hashCode() ?: 0, code, error)
    }

    suspend fun HistoryViewModel.loadHistoryPage(requested: String, append: Boolean, pageIndex: Int) {
        try {
            val historyPage = repository.getHistory(filter, requested, pageIndex, pageSize)
            // A result is dropped if the filter changed while loading, so a stale page never
            // overwrites a newer one. The error and finally branches follow the same rule.
            if (requested == getFilter()) {
                items.value = if (append) getItems() + historyPage.cards else historyPage.cards
                pendingItems.value = historyPage.filters
                page = historyPage.page
                refreshingState.value = historyPage.hasMore
                if (!append && getFilter() == "all") {
                    // Only on a fresh load of "all", the item whose code matches totalCount is
                    // focused. No match gives null.
                    val index = getItems().indexOfFirst { it.getCode() == totalCount }
                    focusedIndexState.value = if (index < 0) null else index
                }
            }
        } catch (e: ApiException) {
            if (requested == getFilter()) {
                errorState.value = e.toUserMessage()
            }
        } catch (e: Throwable) {
            if (requested == getFilter()) {
                errorState.value = AppStrings.getStringOrEmpty(R.string.common_load_failed)
            }
        } finally {
            // Only the request for the current filter clears loading, so a stale request cannot
            // end a newer request's loading state.
            if (requested == getFilter()) {
                setLoading(false)
            }
        }
    }

    suspend fun LoadState.toggleLike(liked: Boolean, fallbackCount: Int) {
        val outcome = runCatching { this.repository.likeWorld(this.worldId, liked) }
        outcome.onSuccess { (isLiked, count) ->
            likedState.value = isLiked
            setCount(count)
        }
        outcome.onFailure {
            // On failure, liked is set to the opposite of the requested value and the given
            // fallback count is restored.
            setLiked(!liked)
            setCount(fallbackCount)
        }
    }
}
