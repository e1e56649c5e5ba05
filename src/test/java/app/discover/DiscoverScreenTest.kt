package app.discover

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import app.catalog.WorldRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.World

/**
 * The discover screen composable with a real WorldRepository against the stub server, signed in
 * with a one-time code. The screen is the content of a plain
 * activity, for the rules its jobs rest on; the jobs from the app's start are in JobsFromStartTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class DiscoverScreenTest : StartsApp() {
    private val published = ArrayList<String>()
    private val opened = ArrayList<String>()
    private lateinit var vm: WorldListViewModel

    @Before
    fun signIn() {
        AppLaunch.signInClient(server.baseUrl, "discover@example.com")
    }

    @After
    fun dropPublished() {
        synchronized(server.store) { published.forEach { server.store.worlds.remove(it) } }
    }

    private fun showDiscover() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DiscoverScreen(
                WorldRepository(), { opened += "back" }, { opened += "detail/${it.worldId}" },
                { opened += "play/${it.worldId}" }, Modifier,
            )
        }
        compose.waitForIdle()
        vm = ViewModelProvider(activity)[WorldListViewModel::class.java]
        awaitLoad()
    }

    /** Waits for [condition]; the loads' results come back through the main looper. */
    private fun await(condition: () -> Boolean) = compose.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun awaitLoad() = await { !vm.isRefreshing.value && !vm.loading }

    private fun publish(vararg ids: String) = synchronized(server.store) {
        published += ids
        ids.forEachIndexed { i, id ->
            server.store.worlds[id] = World(id, "u_author", "Stub Author", 1_800_000_000_000L + i).apply {
                title = "World $id"; genre = "fantasy"; rating = "everyone"; published = true; publishedAt = createdAt
            }
        }
    }

    /** The list or grid of worlds (the genre row scrolls sideways). */
    private fun worldList() = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    private fun titles() = vm.worlds.value.map { it.title }

    @Test
    fun serverOptionsAreShownAndAPickNarrowsOrReorders() {
        showDiscover()
        await { vm.filters.value.sorts.isNotEmpty() }
        listOf("Hot", "New", "Most liked", "Mystery", "Fantasy").forEach { compose.onNodeWithText(it).assertExists() }
        val published = synchronized(server.store) { server.store.worlds.values.filter { it.published } }
        assertEquals(published.sortedByDescending { it.playCount }.map { it.title }, titles())

        compose.onNodeWithText("New").performClick()
        awaitLoad()
        assertEquals(published.sortedByDescending { it.publishedAt }.map { it.title }, titles())

        compose.onNodeWithText("Mystery").performClick()
        awaitLoad()
        val mystery = published.filter { it.genre == "mystery" || "mystery" in it.tags }
        assertEquals(mystery.sortedByDescending { it.publishedAt }.map { it.title }, titles())
        assertEquals(true, mystery.size < published.size)

        compose.onNodeWithText("Mystery").performClick()
        awaitLoad()
        assertEquals(published.size, titles().size)
    }

    @Test
    fun ratingSheetReloadsOnlyWhenTheRatingChanges() {
        showDiscover()
        publish("w_after_first_load")
        compose.onNodeWithText("Filter").performClick()
        compose.onNodeWithText("Teen").performClick()
        awaitLoad()
        compose.onNodeWithText("Everyone").assertDoesNotExist()
        assertEquals("teen", vm.rating.value)
        assertEquals(true, "World w_after_first_load" in titles())

        publish("w_after_rating")
        compose.onNodeWithText("Filter").performClick()
        compose.onNodeWithText("Teen").performClick()
        awaitLoad()
        assertFalse("World w_after_rating" in titles())
    }

    @Test
    fun listViewOpensOrPlaysAWorldAndGridHidesTitles() {
        showDiscover()
        val first = vm.worlds.value.first()
        compose.onNodeWithText(first.title).assertDoesNotExist()

        compose.onNodeWithText("List").performClick()
        compose.onNodeWithText("Grid").assertExists()
        compose.onNodeWithText(first.title).performClick()
        compose.onAllNodesWithText("Play").onFirst().performClick()
        assertEquals(listOf("detail/${first.worldId}", "play/${first.worldId}"), opened)
    }

    @Test
    fun aFailedLoadOffersRetryAndPullRefreshReloads() {
        val down = StubServer().apply { start(0) }
        val downUrl = down.baseUrl
        down.close()
        ApiClient.baseUrl = downUrl
        showDiscover()
        // The refused connection is answered off the main thread, so the error may come a moment later.
        await { compose.onAllNodesWithText("Retry").fetchSemanticsNodes().isNotEmpty() }

        ApiClient.baseUrl = server.baseUrl
        compose.onNodeWithText("Retry").performClick()
        awaitLoad()
        await { vm.filters.value.sorts.isNotEmpty() }
        assertNull(vm.errorMessage)
        compose.onNodeWithText("Most liked").assertExists()

        publish("w_pulled")
        compose.onNodeWithText("List").performClick()
        worldList().performTouchInput { swipeDown(startY = top + 10f, endY = top + 600f, durationMillis = 600) }
        await { "World w_pulled" in titles() }
    }

    @Test
    fun loadMoreAppendsTheNextPageAndStopsAtTheLast() {
        publish(*Array(16) { "w_more_$it" })
        showDiscover()
        assertEquals(20, vm.worlds.value.size)

        compose.onNodeWithText("List").performClick()
        worldList().performScrollToNode(hasText("Load more"))
        compose.onNodeWithText("Load more").performClick()
        awaitLoad()
        val published = synchronized(server.store) { server.store.worlds.values.count { it.published } }
        assertEquals(published, vm.worlds.value.map { it.worldId }.toSet().size)
        assertFalse(vm.hasMore)
        compose.onNodeWithText("Load more").assertDoesNotExist()
    }

    @Test
    fun searchKeepsOnlyMatchesAndABlankQueryBrowsesAll() = runBlocking {
        val model = WorldListViewModel(WorldRepository())
        model.query = "gaslight"
        WorldListViewModel.loadWorlds(model)
        assertEquals(listOf("Gaslight Detective"), model.pages.map { it.title })

        model.query = " "
        WorldListViewModel.loadWorlds(model)
        assertEquals(synchronized(server.store) { server.store.worlds.values.count { it.published } }, model.pages.size)
    }

    @Test
    fun aFailedLoadMoreKeepsTheLoadedWorldsAndStopsPaging() = runBlocking {
        publish(*Array(16) { "w_more_$it" })
        val model = WorldListViewModel(WorldRepository())
        WorldListViewModel.loadWorlds(model)
        val down = StubServer().apply { start(0) }
        ApiClient.baseUrl = down.baseUrl
        down.close()

        LoadMorePages(model, 1).run()
        assertEquals(20, model.pages.size)
        assertFalse(model.hasMore)
        assertNull(model.errorMessage)
    }
}
