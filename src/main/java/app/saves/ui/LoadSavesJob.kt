/*
 * Fetches one page of saves, 20 per page, for the current tab and writes it into the view model's
 * state. Every write, including the error text and the loading flag, is skipped once a newer
 * request has bumped requestCounter. When appending, it merges the page into the list already
 * held.
 */
package app.saves.ui

import ai.zalbemex.meeto.android.model.SaveStatus
import ai.weic.rogue.R
import api.ApiException
import app.compose.AppStrings

internal suspend fun SavesViewModel.loadSavesJob(page: Int, requestId: Int, append: Boolean) {
    try {
        // The DONE tab asks for done saves; every other tab, including IMAGES, asks for active
        // ones.
        val resultB = if (mode == SavesTab.DONE) SaveStatus.DONE else SaveStatus.ACTIVE
        val result = repository.getSaves(resultB, page, 20)
        // A newer request has been started; its results win
        if (requestId != requestCounter) {
            return
        }
        val list = if (append) {
            // Items are deduplicated by timelineId and existing items keep their order: holding
            // A,B and receiving B,C gives A,B,C.
            val hashSet = saveList.map { it.timelineId }.toHashSet()
            saveList + result.items.filter { !hashSet.contains(it.timelineId) }
        } else {
            result.items
        }
        saves.value = list
        savesPage = page
        // total takes the response's active count and pageCount takes its done count.
        total.value = result.activeCount
        pageCount.value = result.doneCount
        savesHasMore.value = result.hasMore
    } catch (e: ApiException) {
        if (requestId == requestCounter) {
            savesError.value = e.toUserMessage()
        }
    } catch (e2: Throwable) {
        if (requestId == requestCounter) {
            savesError.value = AppStrings.getStringOrEmpty(R.string.common_load_failed)
        }
    } finally {
        // Only the latest request clears loading, so a stale job cannot hide a newer load's
        // spinner.
        if (requestId == requestCounter) {
            setSavesLoading(false)
        }
    }
}
