package app.lifecycle.tasks

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import app.canvas.CanvasViewModel
import app.canvas.ItemLoadTask
import app.gardefen.GardeFenCoroutine
import app.coroutines.ViewModelContinuation
import app.discover.LayoutMode
import app.discover.LoadMorePages
import app.discover.WorldListViewModel
import app.editor.EditorActionTask
import app.editor.EditorViewModel
import app.history.HistoryViewModel
import app.home.HomeViewModel
import app.loading.LoadPageContinuation
import app.model.Image
import app.model.MineWorld
import app.model.OpeningStatus
import app.post.LoadState
import app.post.SaveToggleTask
import app.refresh.RefreshHandler
import app.rewards.RewardsViewModel
import app.saves.SavesTab
import app.saves.ui.SavesViewModel
import app.state.CoroutineBody
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Bound function reference whose body is chosen by caseId. Each case casts receiver to the type it
 * needs, so a mismatched receiver throws ClassCastException.
 */
class ReceiverAction : FunctionReferenceImpl, () -> Any? {
    val caseId: Int

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, caseId: Int) :
            super(arity, receiver, owner, name, signature, flags) {
        this.caseId = caseId
    }

    /**
     * Shortcut for CanvasViewModel: caseId 19 reports the name load and any other value reports
     * retryOpening. The name is metadata only; invoke still dispatches on caseId.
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

    /**
     * Returns Unit for every case except 0, which returns null when the view has no content
     * capture session. Unknown caseIds do nothing.
     */
    override fun invoke(): Any? {
        when (caseId) {
            23 -> {
                val vm = receiver as LoadState
                // Loading is set and the error cleared before launching, so the old error is
                // already gone when the load starts.
                vm.setLoading(true)
                vm.error.value = null
                vm.viewModelScope.launch(block = CoroutineBody(vm, null, 15))
            }
            24 -> {
                val vm = receiver as LoadState
                // Optimistic toggle: liked and the count change at once, and the count is clamped
                // at zero. Liked false with count 0 becomes true with 1, while unliking at count 0
                // stays at 0. actualLimit holds the count from before the change.
                val newValue: Boolean = (vm.liked.value as Boolean).not()
                val actualLimit: Int = (vm.likeCount.value as Int)
                vm.setLiked(newValue)
                vm.setLikeCount(vm.likeCount.value.plus(if (newValue) +1 else -1).coerceAtLeast(0))
                vm.viewModelScope.launch(block = LoadPageContinuation(vm, newValue, actualLimit, null))
            }
            25 -> {
                val vm = receiver as LoadState
                val newState = (vm.saved.value as Boolean).not()
                // The new saved state is applied before the coroutine starts, and the coroutine
                // receives that state.
                vm.setSaved(newState)
                vm.viewModelScope.launch(block = SaveToggleTask(vm, newState, null))
            }
            21 -> {
                val vm = receiver as HistoryViewModel
                // Runs only when refreshingState is false, loadingState is true and page is above
                // zero. Page 3 requests page 4.
                if ((!vm.refreshingState.value) && vm.loadingState.value) {
                    val nextPage = vm.page
                    if (nextPage > 0) {
                        vm.setLoading(true)
                        vm.errorState.value = null
                        val filter = vm.getFilter()
                        vm.viewModelScope.launch(block = LoadPageContinuation(vm, filter, nextPage + 1, true, null))
                    }
                }
            }
            19 -> {
                val vm = receiver as CanvasViewModel
                // Cancelling the previous job first keeps at most one item load from here running.
                vm.itemsJob?.cancel(null)
                vm.itemsJob = vm.viewModelScope.launch(block = ItemLoadTask(vm, null, 1))
            }
            18 -> {
                val vm = receiver as CanvasViewModel
                // Retries only from FAILED while the view model is active; PENDING is set before
                // startStream.
                if ((vm.getStatus() == OpeningStatus.FAILED) && vm.isActive) {
                    vm.setStatus(OpeningStatus.PENDING)
                    vm.startStream()
                }
            }
            17 -> {
                val vm = receiver as CanvasViewModel
                if (vm.hasMessages() && 
                    !(vm.isLocked() || vm.isLimited() || (vm.attachment.value != null)) && 
                    !vm.isBusy() && 
                    !vm.hasPendingImage()) {
                    // Incrementing first gives each placeholder a fresh id: timestamp 4 yields
                    // local_image_5. The placeholder is added before polling starts, and any
                    // earlier poll is cancelled.
                    vm.timestamp++
                    val imageId = "local_image_${vm.timestamp}"
                    vm.messages.add(Image(isLocal = true, id = imageId))
                    vm.pollJob?.cancel(null)
                    vm.pollJob = vm.viewModelScope.launch(block = ViewModelContinuation(vm, imageId, null, 12))
                }
            }
            22 -> {
                val vm = receiver as HistoryViewModel
                vm.focusedIndexState.value = null
            }
            20 -> {
                val vm = receiver as HistoryViewModel
                vm.reload()
            }
            9 -> {
                val vm = receiver as RefreshHandler
                val world = vm.world.value as MineWorld?
                if (world != null && !(vm.isSaving.value as Boolean)) {
                    // isSaving is set before the launch, so repeat calls are skipped while it is
                    // true. A null world does nothing.
                    vm.setSaving(true)
                    vm.viewModelScope.launch(block = ViewModelContinuation(vm, world, null, 2))
                }
            }
            8 -> {
                val vm = receiver as RefreshHandler
                // completed is reset before the launch so a previous finish does not carry over.
                vm.setLoading(true)
                vm.completed.value = false
                vm.viewModelScope.launch(block = CoroutineBody(vm, null, 9))
            }
            2 -> {
                val vm = receiver as WorldListViewModel
                // Cases 2 and 3 launch with argument 2 unconditionally. Case 4 launches with
                // argument 1 only when not loading and hasMore is true.
                vm.viewModelScope.launch(block = LoadMorePages(vm, null, 2))
            }
            1 -> {
                val vm = receiver as WorldListViewModel
                // Flips between GRID and LIST; any other value becomes GRID.
                vm.layoutMode.value = if ((vm.layoutMode.value as LayoutMode) == LayoutMode.GRID) LayoutMode.LIST else LayoutMode.GRID
            }
            3 -> {
                val vm = receiver as WorldListViewModel
                vm.viewModelScope.launch(block = LoadMorePages(vm, null, 2))
            }
            4 -> {
                val vm = receiver as WorldListViewModel
                if (vm.loading.value.not() && (vm.hasMore.value as Boolean)) {
                    vm.viewModelScope.launch(block = LoadMorePages(vm, null, 1))
                }
            }
            5 -> {
                val vm = receiver as EditorViewModel
                // A blank card id launches nothing.
                if (!vm.getCardId().isBlank()) {
                    vm.viewModelScope.launch(block = EditorActionTask(vm, null, 0))
                }
            }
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
                if (vm.getMode() == SavesTab.IMAGES) {
                    // Images mode restarts from page 1 with an empty list before loading; other
                    // modes delegate to refresh. Case 14 does the same.
                    vm.imagesPage = 1
                    vm.images.value = emptyList()
                    vm.setImagesLoading(true)
                    vm.imagesError.value = null
                    vm.viewModelScope.launch(block = GardeFenCoroutine(vm, false, null, 1))
                } else {
                    vm.refresh()
                }
            }
            14 -> {
                val vm = receiver as SavesViewModel
                if (vm.getMode() == SavesTab.IMAGES) {
                    vm.imagesPage = 1
                    vm.images.value = emptyList()
                    vm.setImagesLoading(true)
                    vm.imagesError.value = null
                    vm.viewModelScope.launch(block = GardeFenCoroutine(vm, false, null, 1))
                } else {
                    vm.refresh()
                }
            }
            10 -> {
                (receiver as RewardsViewModel).refresh()
            }
            0 -> {
                val view = receiver as View
                // k3.a_2.g runs only on API 30 and above; the session read below happens on every
                // level.
                if (Build.VERSION.SDK_INT >= 30) {
                    k3.a_2.g(view)
                }
                val contentCaptureSession = view.contentCaptureSession
                return if (contentCaptureSession == null) null else m1.q_2(12, contentCaptureSession, view, false)
            }
            6 -> {
                val vm = receiver as n2.g_2
                val pointerInputChanges = vm.c
                val hitPathTracker = vm.d
                val cache = vm.a
                val focusedNode = cache.h
                if (focusedNode == null) {
                    val nodes = hitPathTracker.b
                    val metadata = hitPathTracker.a
                    // metadata packs eight slot bytes per long, read low byte first. A byte below
                    // 128 selects node i*8+j, which is set Inactive. The scan stops after index
                    // size-2.
                    val lastIndex: Int = metadata.size - 2
                    if (0 <= lastIndex) {
                        var i: Int = 0
                        loop@ while (true) {
                            var slot = metadata[i]
                            if ((((slot.inv() shl 7) and slot) and -9187201950435737472L) != -9187201950435737472L) {
                                // This is 8 for every word before lastIndex and 7 on it. For
                                // example, size 3 gives lastIndex 1, so word 0 checks 8 bytes and
                                // word 1 checks 7.
                                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until bitCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        val node = nodes[(i shl 3) + j] as n2.e_2
                                        node.B(n2.s_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (bitCount != 8) break
                            }
                            if (i == lastIndex) break; else i++
                        }
                    }
                } else {
                    if (focusedNode.G) {
                        if (pointerInputChanges.c(focusedNode)) {
                            focusedNode.M0()
                        }
                        val focusState = focusedNode.L0()
                        if (!focusedNode.t.G) {
                            d3.a_2.b("visitAncestors called on an unattached node")
                        }
                        val start = focusedNode.t
                        var current: i2.o_2? = start
                        var layoutNode = g3.f_2.x(focusedNode)
                        var focusCount = 0
                        while (layoutNode != null) {
                            // Walks the ancestors of the focused node, and focusCount grows at
                            // each node with the 1024 bit set. Matching nodes in hitPathTracker
                            // get focusState while focusCount is at most 1, and ActiveParent above
                            // that.
                            if ((layoutNode.W.g as i2.o_2).w and 5120 != 0) {
                                while (current != null) {
                                    val isFocusNode = (current.v and 5120) != 0
                                    if (isFocusNode) {
                                        val isBoundary = (current.v and 1024) != 0
                                        if (isBoundary) {
                                            focusCount++
                                        }
                                        if (current is n2.e_2 && hitPathTracker.c(current)) {
                                            if (focusCount <= 1) (current as n2.e_2).B(focusState) else (current as n2.e_2).B(n2.s_2.ActiveParent)
                                            hitPathTracker.k(current)
                                        }
                                    }
                                    current = current.x
                                }
                            }
                            layoutNode = layoutNode.v()
                            current = layoutNode?.W?.f as g3.y1_2?
                        }
                        // This is the same metadata scan as above, run after the ancestor walk.
                        val nodes2 = hitPathTracker.b
                        val metadata2 = hitPathTracker.a
                        val lastIndex2: Int = metadata2.size - 2
                        if (0 <= lastIndex2) {
                            var i: Int = 0
                            loop@ while (true) {
                                var slot2 = metadata2[i]
                                if (((((slot2.inv() shl 7) and slot2) and -9187201950435737472L) != -9187201950435737472L)) {
                                    val bitCount2 = 8 - ((i - lastIndex2).inv() ushr 31)
                                    for (j in 0 until bitCount2) {
                                        if ((slot2 and 0xffL) < 128L) {
                                            val node = nodes2[(i shl 3) + j] as n2.e_2
                                            node.B(n2.s_2.Inactive)
                                        }
                                        slot2 = slot2 shr 8
                                    }
                                    if (bitCount2 != 8) break
                                }
                                if (i == lastIndex2) break; else i++
                            }
                        }
                    }
                }
                if ((cache.h == null) || (cache.c.L0() == n2.s_2.Inactive)) {
                    cache.c()
                }
                pointerInputChanges.b()
                hitPathTracker.b()
                // vm.e is cleared only after all the state updates above.
                vm.e = false
            }
        }
        return Unit
    }
}
