/*
 * Dispatches, by caseId, one of many screen actions on a bound receiver. Most cases cast it to a
 * view model and then call a method, launch a coroutine in its viewModelScope, or change its state
 * first and then launch. Case 0 sets up content capture on a View. The general constructor passes
 * reference metadata through to FunctionReferenceImpl, while the CanvasViewModel constructor fills
 * that metadata itself. invoke returns Unit for every case except 0, whose result is a session
 * wrapper or null.
 */
package app.lifecycle.tasks

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import app.canvas.CanvasViewModel
import app.canvas.ItemLoadTask
import app.gardefen.GardeFenCoroutine
import app.detail.DetailViewModel
import app.discover.DiscoverViewMode
import app.discover.LoadMorePages
import app.discover.WorldListViewModel
import app.editor.EditorActionTask
import app.editor.EditorViewModel
import app.history.HistoryViewModel
import app.home.HomeViewModel
import app.loading.LoadPageContinuation
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import app.model.MineWorld
import app.model.OpeningStatus
import app.mine.MineViewModel
import app.rewards.RewardsViewModel
import app.saves.ui.SavesTab
import app.saves.ui.SavesViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Bound function reference whose body is chosen by caseId. Each case casts receiver to the type it
 * needs, so a mismatched receiver throws ClassCastException.
 * Left out: case 6 (the focus invalidation pass; it reads FocusInvalidationManager's private
 * focusOwner, focusTargetNodes, focusEventNodes and isInvalidationScheduled).
 */
class ReceiverAction : FunctionReferenceImpl, () -> Any? {
    /**
     * Fixed at construction; a value with no branch in invoke does nothing and returns Unit.
     */
    val caseId: Int

    /**
     * Passes arity, receiver, owner, name, signature and flags to FunctionReferenceImpl unchanged;
     * only caseId is kept here.
     */
    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, caseId: Int) :
            super(arity, receiver, owner, name, signature, flags) {
        this.caseId = caseId
    }

    /**
     * Names the reference load when caseId is 19 and retryOpening for any other id. The name is
     * metadata only, because invoke still picks its branch from caseId.
     */
    constructor(viewModel: CanvasViewModel, caseId: Int) : super(
            0,
            viewModel,
            CanvasViewModel::class.java,
            if (caseId == 19) "load" else "retryOpening",
            if (caseId == 19) "load()V" else "retryOpening()V",
            0,
    ) {
        this.caseId = caseId
    }

    override fun invoke(): Any? {
        when (caseId) {
            23 -> {
                val vm = receiver as DetailViewModel
                vm.reload()
            }
            // Updates liked and likeCount before the server call. For example, liked false with
            // count 4 becomes true with 5, and liked true with count 0 becomes false with max(-1,
            // 0) = 0. toggleLike gets the new state and actualLimit, which is the count read
            // before the change (4 in the first example).
            24 -> {
                val vm = receiver as DetailViewModel
                val newValue: Boolean = (vm.liked.value as Boolean).not()
                val actualLimit: Int = (vm.likeCount.value as Int)
                vm.liked.value = newValue
                vm.likeCount.value = vm.likeCount.value.plus(if (newValue) +1 else -1).coerceAtLeast(0)
                vm.viewModelScope.launch { with(LoadPageContinuation) { vm.toggleLike(newValue, actualLimit) } }
            }
            25 -> {
                val vm = receiver as DetailViewModel
                // The new favourite state is applied before the coroutine starts, and the coroutine
                // receives that state.
                vm.toggleFavorite()
            }
            21 -> {
                val vm = receiver as HistoryViewModel
                // Runs only when loading is false, hasMore is true and page is above
                // zero. Page 3 requests page 4.
                if ((!vm.loading) && vm.hasMore) {
                    val nextPage = vm.page
                    if (nextPage > 0) {
                        // Setting loading before the launch makes a second call, made while this
                        // page is in flight, fail the check above. The filter is read now, so a
                        // later filter change does not alter this request.
                        vm.loading = true
                        vm.error = null
                        val filter = vm.selectedFilter
                        vm.viewModelScope.launch { vm.loadHistoryPage(filter, true, nextPage + 1) }
                    }
                }
            }
            19 -> {
                val vm = receiver as CanvasViewModel
                // Cancelling the previous job first leaves at most one ItemLoadTask started from
                // here running; on the first call initJob is null and the cancel is skipped.
                vm.initJob?.cancel(null)
                vm.initJob = vm.viewModelScope.launch(block = ItemLoadTask(vm, 1))
            }
            18 -> {
                val vm = receiver as CanvasViewModel
                // Retries only a failed opening while isActive is true; status becomes PENDING
                // before startStream runs.
                if ((vm.getStatus() == OpeningStatus.FAILED) && vm.isActive) {
                    vm.setStatus(OpeningStatus.PENDING)
                    vm.startStream()
                }
            }
            17 -> {
                val vm = receiver as CanvasViewModel
                vm.generateImage()
            }
            22 -> {
                val vm = receiver as HistoryViewModel
                vm.consumeFocus()
            }
            20 -> {
                val vm = receiver as HistoryViewModel
                vm.reload()
            }
            9 -> {
                val vm = receiver as MineViewModel
                // The nullable cast lets an empty pendingDelete through as null instead of
                // throwing.
                val world = vm.pendingDelete.value as MineWorld?
                if (world != null && !(vm.deleting.value as Boolean)) {
                    // deleting is set before the launch, so repeat calls are skipped while it is
                    // true. A null world does nothing.
                    vm.confirmDelete()
                }
            }
            // Both resets happen synchronously, before load starts in viewModelScope.
            8 -> {
                val vm = receiver as MineViewModel
                // failed is reset before the launch so a previous failure does not carry over.
                vm.worlds.value = null
                vm.failed.value = false
                vm.viewModelScope.launch { vm.load() }
            }
            // Cases 2 and 3 both launch LoadMorePages with mode 2. Unlike case 4, they check
            // neither isLoading nor hasMore.
            2 -> {
                val vm = receiver as WorldListViewModel
                vm.viewModelScope.launch { LoadMorePages(vm, 2).run() }
            }
            // Flips the view mode: GRID becomes LIST and LIST becomes GRID.
            1 -> {
                val vm = receiver as WorldListViewModel
                vm.viewMode.value = if ((vm.viewMode.value as DiscoverViewMode) == DiscoverViewMode.GRID) DiscoverViewMode.LIST else DiscoverViewMode.GRID
            }
            3 -> {
                val vm = receiver as WorldListViewModel
                vm.viewModelScope.launch { LoadMorePages(vm, 2).run() }
            }
            4 -> {
                val vm = receiver as WorldListViewModel
                // Mode 1 loads more only when not already loading and hasMore is true.
                if (vm.isLoading.value.not() && (vm.hasMore as Boolean)) {
                    vm.viewModelScope.launch { LoadMorePages(vm, 1).run() }
                }
            }
            5 -> {
                val vm = receiver as EditorViewModel
                // A blank cardId, such as "" or "  ", skips the editor task entirely.
                if (!vm.cardId.isBlank()) {
                    vm.viewModelScope.launch { EditorActionTask(vm, 0).run() }
                }
            }
            // Cases 12 and 15 refresh the saves view model; cases 13 and 16 call loadMore.
            12 -> {
                (receiver as SavesViewModel).refresh()
            }
            16 -> {
                val vm = receiver as SavesViewModel
                vm.loadMore()
            }
            13 -> {
                val vm = receiver as SavesViewModel
                vm.loadMore()
            }
            7 -> {
                (receiver as HomeViewModel).refresh()
            }
            15 -> {
                val vm = receiver as SavesViewModel
                vm.refresh()
            }
            11 -> {
                val vm = receiver as SavesViewModel
                // In the images tab, the page goes back to 1, the list is emptied, loading is set
                // and the error is cleared before GardeFenCoroutine starts. Every other tab just
                // refreshes. Case 14 does the same.
                if (vm.mode == SavesTab.IMAGES) {
                    vm.imagesPage = 1
                    vm.images.value = emptyList()
                    vm.setImagesLoading(true)
                    vm.imagesError.value = null
                    vm.viewModelScope.launch { GardeFenCoroutine(1, vm, false).run() }
                } else {
                    vm.refresh()
                }
            }
            14 -> {
                val vm = receiver as SavesViewModel
                if (vm.mode == SavesTab.IMAGES) {
                    vm.imagesPage = 1
                    vm.images.value = emptyList()
                    vm.setImagesLoading(true)
                    vm.imagesError.value = null
                    vm.viewModelScope.launch { GardeFenCoroutine(1, vm, false).run() }
                } else {
                    vm.refresh()
                }
            }
            10 -> {
                (receiver as RewardsViewModel).refresh()
            }
            0 -> {
                val view = receiver as View
                // setImportantForContentCapture runs only on API 30 and above; the session read
                // below happens only on API 29 and above, and lower levels return null.
                if (Build.VERSION.SDK_INT >= 30) {
                    view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
                }
                if (Build.VERSION.SDK_INT < 29) return null
                val contentCaptureSession = view.contentCaptureSession
                // Case 0 is the only branch that can return something other than Unit: the compat
                // wrapper, or null when the view has no session.
                return if (contentCaptureSession == null) null else ContentCaptureSessionCompat.toContentCaptureSessionCompat(contentCaptureSession, view)
            }
        }
        // Reached by every case except 0, and by any caseId with no branch.
        return Unit
    }
}
