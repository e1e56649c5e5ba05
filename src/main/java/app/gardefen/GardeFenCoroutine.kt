package app.gardefen

import ai.weic.rogue.R
import api.ApiException
import app.catalog.TimelineSaveExistsException
import app.compose.AppStrings
import app.saves.ui.SavesViewModel
import kotlin.coroutines.cancellation.CancellationException

// Runs one piece of suspend work. Mode 0 creates the character for a GardeFenViewModel;
// any other mode loads a page of images for a SavesViewModel.
class GardeFenCoroutine(
    private val mode: Int,
    private val viewModel: Any,
    private val forceRefresh: Boolean,
) {
    suspend fun run() {
        when (mode) {
            // Any other type passed with these modes makes the cast throw ClassCastException.
            0 -> createCharacter(viewModel as GardeFenViewModel)
            else -> loadImages(viewModel as SavesViewModel)
        }
    }

    private suspend fun createCharacter(vm: GardeFenViewModel) {
        vm.loading.value = true
        try {
            // Values are trimmed and blank ones dropped, so {"name":" Ann ","bio":"  "} sends
            // {"name":"Ann"}.
            val fields = vm.fields.value.mapValues { it.value.trim() }.filterValues { it.isNotEmpty() }
            val result =
                vm.repository.createTimeline(vm.characterId, fields, vm.forceRefresh || forceRefresh)
            vm.resultName.value = result.id
        } catch (e: TimelineSaveExistsException) {
            vm.resultError.value = e.existing
            vm.setFinished(true)
        } catch (e: ApiException) {
            vm.startError.value = e.toUserMessage()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            vm.startError.value = AppStrings.getStringOrEmpty(R.string.gardefen_start_failed)
        } finally {
            // Runs on every path, including cancellation, so the spinner never stays on.
            vm.loading.value = false
        }
    }

    // Loads a page of images. With forceRefresh the page is appended to the images already shown,
    // skipping ids that are already there; if that load fails the page counter is stepped back.
    private suspend fun loadImages(vm: SavesViewModel) {
        try {
            val response = vm.repository.getUserImages(vm.imagesPage, 20)
            val current = vm.images.value
            vm.images.value =
                if (forceRefresh) {
                    val seen = current.map { it.id }.toSet()
                    // Ids already shown win, e.g. shown 1,2 plus page 2,3 gives 1,2,3.
                    current + response.items.filterNot { it.id in seen }
                } else {
                    response.items
                }
            vm.imagesHasMore.value = response.hasMore
            vm.imagesInitialized = true
        } catch (e: ApiException) {
            // Stepped back for API errors too, so the failed page is asked for again.
            if (forceRefresh) vm.imagesPage -= 1
            vm.imagesError.value = e.toUserMessage()
        } catch (e: Throwable) {
            // Step the page back so the next load asks for the failed page again.
            if (forceRefresh) vm.imagesPage -= 1
            vm.imagesError.value = AppStrings.getStringOrEmpty(R.string.common_load_failed)
        } finally {
            // Loading is cleared on success, failure and cancellation alike.
            vm.setImagesLoading(false)
        }
    }
}
