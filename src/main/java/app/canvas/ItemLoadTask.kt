/*
 * Runs one of two suspending view-model jobs, chosen by kind: kind 0 deletes the scene's save and
 * any other kind loads the timeline snapshot. Each job raises a busy flag first and clears it in
 * finally. An ApiException becomes its own user message and other failures become a fixed string.
 * CancellationException is rethrown so that coroutine cancellation still propagates.
 */
package app.canvas

import ai.weic.rogue.R
import app.compose.AppStrings
import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ItemLoadTask(
    private val viewModel: CanvasViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                val vm = this.viewModel
                vm.isSaving.value = true
                try {
                    vm.repository.deleteSave(vm.sceneId)
                    // isTrimmed is set only when deleteSave returns without throwing.
                    vm.isTrimmed.value = true
                } catch (e: ApiException) {
                    vm.footer.value = e.toUserMessage()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    vm.footer.value = AppStrings.getStringOrEmpty(R.string.canvas_delete_failed)
                } finally {
                    vm.isSaving.value = false
                }
            }
            else -> {
                val vm = this.viewModel
                vm.loading.value = true
                // Clearing the earlier failure before the fetch means the auto-start check below
                // sees only this attempt's outcome.
                vm.setLoadFailure(null)
                try {
                    val snapshot = vm.repository.getTimelineSnapshot(vm.sceneId)
                    vm.loadSnapshot(snapshot)
                } catch (e: ApiException) {
                    vm.setLoadFailure(e.toUserMessage())
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    vm.setLoadFailure(AppStrings.getStringOrEmpty(R.string.common_load_failed))
                } finally {
                    vm.loading.value = false
                    // Clearing initJob in finally leaves it null after success, failure and
                    // cancellation alike.
                    vm.initJob = null
                }
                // This check runs after finally, so loading is already false. Auto-start needs the
                // flag, a startable status and no failure recorded by this load. A rethrown
                // cancellation never reaches here.
                if (vm.autoStartStream && vm.getStatus().canStart() && vm.getLoadFailure() == null) {
                    vm.startStream()
                }
            }
        }
    }
}
