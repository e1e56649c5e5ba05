package app.loading

import ai.weic.rogue.R
import api.ApiException
import app.compose.AppStrings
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
