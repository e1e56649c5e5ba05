/*
 * Holds the saves screen's state in Compose MutableState fields. The saves tabs share one list,
 * page, counts, loading flag and error, while the images tab has its own. Saves loads go through
 * loadSaves, which bumps requestCounter so loadSavesJob ignores replies to older requests. Image
 * loads and reload's refresh run in coroutine classes that are given this view model. loadMore and
 * refresh choose their path from the shown tab, and reload and selectTab decide when a refresh
 * happens.
 */
package app.saves.ui

import app.model.SaveItem
import app.model.UserImage
import app.catalog.WorldRepository
import ai.weic.rogue.R
import ai.zalbemex.meeto.android.RogueApp
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.gardefen.GardeFenCoroutine
import app.home.StatusUpdateContinuation
import kotlinx.coroutines.launch

class SavesViewModel(val repository: WorldRepository) : ViewModel() {
    /**
     * Incremented by each loadSaves call; a job whose id no longer matches writes nothing.
     */
    var requestCounter: Int = 0
    var savesInitialized: Boolean = false
    /**
     * Read by selectTab: while false, switching to the images tab refreshes it.
     */
    var imagesInitialized: Boolean = false

    val modeState: MutableState<SavesTab> = mutableStateOf(SavesTab.ACTIVE)
    val saves: MutableState<List<SaveItem>> = mutableStateOf(emptyList())
    val images: MutableState<List<UserImage>> = mutableStateOf(emptyList())
    /**
     * Set only when a page arrives, so a failed load does not advance it; after page 2, loadMore
     * asks for page 3.
     */
    var savesPage: Int = 1
    /**
     * Advanced by loadMore before the image load starts, unlike savesPage.
     */
    var imagesPage: Int = 1
    val savesHasMore: MutableState<Boolean> = mutableStateOf(false)
    val imagesHasMore: MutableState<Boolean> = mutableStateOf(false)
    val total: MutableState<Int> = mutableStateOf(0)
    val pageCount: MutableState<Int> = mutableStateOf(0)
    val savesLoading: MutableState<Boolean> = mutableStateOf(false)
    val imagesLoading: MutableState<Boolean> = mutableStateOf(false)
    val savesError: MutableState<String?> = mutableStateOf(null)
    val imagesError: MutableState<String?> = mutableStateOf(null)

    suspend fun deleteImage(image: UserImage): Boolean {
        return try {
            // The image is removed from the list only when the repository reports success; any
            // thrown error returns false and leaves the list unchanged.
            val zDeleteSceneImage = repository.deleteSceneImage(image.timelineId, image.id)
            if (zDeleteSceneImage) {
                images.value = imageList.filter {
                    it.id != image.id
                }
            }
            zDeleteSceneImage
        } catch (th: Throwable) {
            false
        }
    }

    val mode: SavesTab
        get() = this.modeState.value

    val saveList: List<SaveItem>
        get() = this.saves.value

    val imageList: List<UserImage>
        get() = this.images.value

    /**
     * Follows the shown tab, so the saves tabs and the images tab each report their own loading
     * flag.
     */
    val isLoading: Boolean
        get() {
            if (mode == SavesTab.IMAGES) {
                return imagesLoading.value
            }
            return savesLoading.value
        }

    val error: String?
        get() {
            if (mode == SavesTab.IMAGES) {
                return imagesError.value
            }
            return savesError.value
        }

    fun loadSaves(page: Int, append: Boolean) {
        // The pre-increment makes counter the new request's id, the value loadSavesJob compares
        // against.
        val counter = ++this.requestCounter
        this.setSavesLoading(true)
        this.savesError.value = null
        viewModelScope.launch {
            loadSavesJob(page, counter, append)
        }
    }

    fun loadMore() {
        if (mode == SavesTab.IMAGES) {
            // Nothing starts while a load is running or when the last page said there is no more.
            if (!imagesLoading.value && imagesHasMore.value) {
                imagesPage++
                setImagesLoading(true)
                imagesError.value = null
                viewModelScope.launch {
                    GardeFenCoroutine(1, this@SavesViewModel, true).run()
                }
            }
        } else if (!savesLoading.value && savesHasMore.value) {
            loadSaves(savesPage + 1, true)
        }
    }

    fun refresh() {
        if (mode == SavesTab.IMAGES) {
            imagesPage = 1
            images.value = emptyList()
            setImagesLoading(true)
            imagesError.value = null
            viewModelScope.launch {
                // This passes false, where loadMore passes true for the same coroutine.
                GardeFenCoroutine(1, this@SavesViewModel, false).run()
            }
        } else {
            // Clearing first makes page 1 replace the list rather than merge into it.
            saves.value = emptyList()
            loadSaves(1, false)
        }
    }

    fun setImagesLoading(value: Boolean) {
        imagesLoading.value = value
    }

    fun setSavesLoading(value: Boolean) {
        savesLoading.value = value
    }

    /**
     * Entering the screen: the first time loads the current tab; later entries refresh the first
     * page of saves and the counts in place, unless the images tab is shown or saves are loading.
     */
    fun reload() {
        if (savesInitialized) {
            if (mode != SavesTab.IMAGES && !savesLoading.value) {
                // Captures the current counter without incrementing it, so the coroutine gets the
                // latest request's id.
                val counter = requestCounter
                viewModelScope.launch { StatusUpdateContinuation(1, this@SavesViewModel, counter).invoke() }
            }
        } else {
            savesInitialized = true
            refresh()
        }
    }

    /** Shows [tab]; a saves tab loads its first page, the images tab loads until it has loaded once. */
    fun selectTab(tab: SavesTab) {
        // Selecting the tab already shown does nothing, so it does not reload.
        if (tab == mode) return
        modeState.value = tab
        // Switching to ACTIVE or DONE always refreshes; switching to IMAGES refreshes only while
        // imagesInitialized is false.
        if (tab != SavesTab.IMAGES || !imagesInitialized) {
            refresh()
        }
    }

    /**
     * Saves the image to the device's Downloads through the DownloadManager, named after the last
     * segment of its url, and says so in a toast.
     */
    fun saveImage(image: UserImage) {
        // Without an application context it returns at once and shows no toast.
        val context = RogueApp.appContext ?: return
        try {
            val uri = Uri.parse(image.imageUrl)
            // A url ending in /pic.png is saved as pic.png; a last segment without a dot, or no
            // segment, gets a timestamped .jpg name.
            val name = uri.lastPathSegment?.takeIf { '.' in it } ?: "rogue-image-${System.currentTimeMillis()}.jpg"
            val request = DownloadManager.Request(uri)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            Toast.makeText(context, context.getString(R.string.saves_image_save_started), Toast.LENGTH_SHORT).show()
        } catch (t: Throwable) {
            Toast.makeText(context, context.getString(R.string.saves_image_save_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
