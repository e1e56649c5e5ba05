package app.loading

import ai.weic.rogue.R
import api.ApiException
import app.compose.AppStrings
import app.detail.DetailViewModel

/**
 * The paging helpers `loadPageOrRetry` and `loadFailureOrRetry` (over `PageLoader`, `PageResult`
 * and `RetryResult`, which no file holds) are left out.
 */
object LoadPageContinuation {

    suspend fun DetailViewModel.toggleLike(liked: Boolean, fallbackCount: Int) {
        val outcome = runCatching { this.repository.likeWorld(this.worldId, liked) }
        outcome.onSuccess { (isLiked, count) ->
            this.liked.value = isLiked
            likeCount.value = count
        }
        outcome.onFailure {
            // On failure, liked is set to the opposite of the requested value and the given
            // fallback count is restored.
            this.liked.value = !liked
            likeCount.value = fallbackCount
        }
    }
}
