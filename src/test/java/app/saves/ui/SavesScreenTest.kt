package app.saves.ui

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import app.catalog.WorldRepository
import home.HomeScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Asset
import stubs.StubServer
import stubs.Timeline
import stubs.User

/**
 * The saves screen with a real WorldRepository against the stub server, signed in with a one-time
 * code. The screen is the content of a plain
 * activity, for the rules its jobs rest on; the jobs from the app's start are in JobsFromStartTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SavesScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer()
    private val opened = ArrayList<String>()
    private lateinit var activity: ComponentActivity
    private lateinit var user: User
    private lateinit var token: String

    @Before
    fun signIn() {
        server.start()
        token = ai.zalbemex.meeto.android.AppLaunch.signInClient(server.baseUrl, "saves@example.com")
        user = synchronized(server.store) { server.store.users.getValue(server.store.sessions.getValue(token).userId) }
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        server.close()
        // The next test's RogueApp wires the client again, as on a cold start.
        ai.zalbemex.meeto.android.AppLaunch.endProcess()
    }

    /** Saves of the signed-in user on the server, one a seeded world in turn, the newest last. */
    private fun addSaves(count: Int, status: String): List<Timeline> = synchronized(server.store) {
        val worlds = server.store.worlds.values.toList()
        (0 until count).map { i ->
            val at = 1_700_000_000_000L + server.store.timelines.size * 1000L
            Timeline("t_${status}_${server.store.timelines.size}", user.id, worlds[i % worlds.size], 1, at).also {
                it.status = status
                server.store.timelines[it.id] = it
            }
        }
    }

    private fun showSaves(): SavesViewModel {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Through the name the saves route body calls, with the route's navigation by world id.
        val toDetail: (String) -> Unit = { opened += "detail/$it" }
        val toHome: () -> Unit = { opened += "home" }
        activity.setContent { HomeScreens.HomeScreen(WorldRepository(), toDetail, toHome, Modifier, currentComposer, 0) }
        val vm = ViewModelProvider(activity)[SavesViewModel::class.java]
        waitFor { !vm.isLoading }
        return vm
    }

    /** Runs the main looper until [done] holds: the answers of the stub server arrive on it. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    @Test
    fun eachTabListsTheServersSavesWithTheCountsAndASaveOpensItsWorld() {
        val active = addSaves(2, "active")
        val done = addSaves(1, "done")
        val vm = showSaves()
        assertEquals(active.map { it.id }.toSet(), vm.saveList.map { it.timelineId }.toSet())
        compose.onNodeWithText("In progress (2)").assertExists()
        compose.onNodeWithText("Finished (1)").performClick()
        waitFor { !vm.isLoading && vm.saveList.map { it.timelineId } == done.map { it.id } }
        compose.onNodeWithText(done[0].world.title).performClick()
        assertEquals(listOf("detail/${done[0].world.id}"), opened)

        // Coming back to the screen refreshes the counts in place.
        addSaves(1, "done")
        vm.reload()
        waitFor { vm.pageCount.value == 2 && vm.saveList.size == 2 }
        compose.onNodeWithText("Finished (2)").assertExists()
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        addSaves(25, "active")
        val vm = showSaves()
        assertEquals(20, vm.saveList.size)
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        waitFor { vm.saveList.size == 25 && !vm.isLoading }
        assertEquals(25, vm.saveList.map { it.timelineId }.toSet().size)
        assertTrue(!vm.savesHasMore.value)
    }

    @Test
    fun anImageIsSavedToTheDeviceAndDeletedOnTheServer() {
        val save = addSaves(1, "active").single()
        val asset = Asset("img_1", user.id, save.id, 0, "The harbour at dusk", 1_700_000_000_000L, 0L)
        synchronized(server.store) { server.store.assets[asset.id] = asset }
        val vm = showSaves()
        compose.onNodeWithText("Images").performClick()
        waitFor { vm.imageList.isNotEmpty() && !vm.isLoading }

        compose.onNodeWithText("The harbour at dusk").performClick()
        compose.onNodeWithText("Save to device").performClick()
        waitFor { true }
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("/media/image/img_1.png"))

        compose.onNodeWithText("Delete").performClick()
        waitFor { vm.imageList.isEmpty() }
        assertTrue(synchronized(server.store) { asset.deleted })
        compose.onNodeWithText("No images yet").assertExists()
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheSaves() {
        val active = addSaves(1, "active")
        ApiClient.tokenProvider = { "not-a-token" }
        val vm = showSaves()
        assertTrue(vm.saveList.isEmpty() && vm.error != null)
        compose.onNodeWithText(vm.error!!).assertExists()

        ApiClient.tokenProvider = { token }
        compose.onNodeWithText("Retry").performClick()
        waitFor { vm.saveList.isNotEmpty() && !vm.isLoading }
        compose.onNodeWithText(active[0].world.title).assertExists()
    }

    @Test
    fun anAccountWithNoSavesShowsTheEmptyStateWhoseButtonGoesHome() {
        showSaves()
        compose.onNodeWithText("No saves yet").assertExists()
        compose.onNodeWithText("Find a story").performClick()
        assertEquals(listOf("home"), opened)
    }
}
