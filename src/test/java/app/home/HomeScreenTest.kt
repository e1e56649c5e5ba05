package app.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import app.catalog.WorldRepository
import kotlinx.coroutines.runBlocking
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
import android.os.Looper
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import stubs.World

/**
 * The home screen composable with a real WorldRepository against the stub server, signed in with a
 * one-time code. The screen is the content of a plain
 * activity, for the rules its jobs rest on; the jobs from the app's start are in JobsFromStartTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer()
    private val opened = ArrayList<String>()
    private lateinit var activity: ComponentActivity

    @Before
    fun signIn() {
        server.start()
        ai.zalbemex.meeto.android.AppLaunch.signInClient(server.baseUrl, "home@example.com")
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        server.close()
    }

    private fun showHome(): HomeViewModel {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val repository = WorldRepository()
        activity.setContent {
            HomeComponents.showHomeScreen(
                repository, { opened += "detail/$it" }, { opened += "play/$it" }, { opened += "discover" },
                { opened += "editor/$it" }, { opened += "saves" }, { opened += "rewards" }, Modifier,
            )
        }
        val vm = ViewModelProvider(activity)[HomeViewModel::class.java]
        waitFor { vm.worlds.isNotEmpty() && !vm.isLoading }
        return vm
    }

    /** Runs the main looper until [done] holds: the answers of the stub server arrive on it. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    private fun publishWorlds(count: Int, genre: String) = synchronized(server.store) {
        repeat(count) { i ->
            server.store.worlds["w_extra_$i"] = World("w_extra_$i", "u_author", "Stub Author", 1_700_000_000_000L).apply {
                title = "Extra World $i"; this.genre = genre; published = true
            }
        }
    }

    @Test
    fun feedShowsTheServersWorldsAndRefreshShowsTheirChange() {
        val vm = showHome()
        val published = synchronized(server.store) { server.store.worlds.values.filter { it.published }.map { it.id }.toSet() }
        assertEquals(published, vm.worlds.map { it.worldId }.toSet())
        val shown = vm.worlds.first { it.title != vm.feed.value.hero?.title }
        compose.onNodeWithText(shown.title).assertExists()

        val changed = shown.worldId
        synchronized(server.store) { server.store.worlds.getValue(changed).title = "The Renamed World" }
        // The pull gesture on the staggered grid is not delivered under Robolectric; it calls refresh().
        vm.refresh()
        waitFor { vm.worlds.any { it.title == "The Renamed World" } && !vm.isRefreshing }
        // A refresh may reorder the grid, so the card is scrolled to before it is looked for.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("The Renamed World"))
        compose.onNodeWithText("The Renamed World").assertExists()
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageOfUnseenWorlds() {
        publishWorlds(25, "fantasy")
        val vm = showHome()
        assertTrue(vm.worlds.size >= 20)

        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        waitFor { vm.worlds.size == 35 }
        assertEquals(35, vm.worlds.map { it.worldId }.toSet().size)
        assertTrue(!vm.hasMore)
    }

    @Test
    fun genreChipNarrowsTheGridAndChannelIsSentOnlyAfterAFilter() {
        synchronized(server.store) { server.store.users.values.forEach { it.recommendChannel = "female" } }
        val vm = showHome()
        // The first load sends no channel, so the server answers with the user's own channel.
        assertEquals(app.model.ChannelType.WOMAN, vm.recommendationChannel.value)

        synchronized(server.store) { server.store.users.values.forEach { it.recommendChannel = "male" } }
        waitFor { vm.genres.value.isNotEmpty() }
        // The chip row comes before the cards, which carry the same label.
        compose.onAllNodesWithText("Mystery").onFirst().performScrollTo().performClick()
        waitFor { vm.recommendationGenre.value == "mystery" && !vm.isLoading }
        assertEquals(listOf("Gaslight Detective"), vm.worlds.map { it.title })
        // After a filter the channel of the screen is sent, not the user's new one.
        assertEquals(app.model.ChannelType.WOMAN, vm.recommendationChannel.value)
    }

    @Test
    fun reenteringHomeRefreshesTheSavesStrip() {
        val shown = androidx.compose.runtime.mutableStateOf(true)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val repository = WorldRepository()
        activity.setContent {
            if (shown.value) HomeComponents.showHomeScreen(repository, {}, { opened += "play/$it" }, {}, {}, { opened += "saves" }, {}, Modifier)
        }
        val vm = ViewModelProvider(activity)[HomeViewModel::class.java]
        waitFor { vm.worlds.isNotEmpty() && !vm.isLoading }
        assertTrue(vm.feed.value.saves.isEmpty())

        val world = vm.worlds.first()
        runBlocking {
            val inputs = repository.getWorldOpening(world.worldId).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
            repository.createTimeline(world.worldId, inputs, false)
        }
        shown.value = false
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        compose.waitForIdle()
        compose.onNodeWithText(world.title).assertDoesNotExist()
        shown.value = true
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        compose.waitForIdle()
        waitFor { vm.feed.value.saves.isNotEmpty() }
        assertEquals(world.worldId, vm.feed.value.saves.single().worldId)
        compose.onNodeWithText("More ›").performClick()
        assertEquals(listOf("saves"), opened)
    }

    @Test
    fun nextPageAppendsOnlyWorldsNotShownYet() = runBlocking {
        val repository = WorldRepository()
        val page = repository.getRecommendedWorlds(1, 20, 7, app.model.ChannelType.ALL, null)
        val vm = HomeViewModel(repository)
        vm.recommended.value = page.items.take(2)
        vm.recommendedPage = 0
        vm.recommendedSeed = 7

        WorldRefreshContinuation(0, vm, vm.activeRequestId, 0).invoke()

        assertEquals(page.items.map { it.worldId }, vm.recommended.value.map { it.worldId })
        assertEquals(1, vm.recommendedPage)
    }

    @Test
    fun failedFirstLoadShowsRetryWhichLoadsTheFeed() {
        val reachable = ApiClient.baseUrl
        ApiClient.baseUrl = "http://127.0.0.1:1"
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HomeComponents.showHomeScreen(WorldRepository(), {}, {}, {}, {}, {}, {}, Modifier) }
        val vm = ViewModelProvider(activity)[HomeViewModel::class.java]
        waitFor { vm.error.value != null && !vm.isLoading }

        ApiClient.baseUrl = reachable
        compose.onNodeWithText("Retry").performClick()
        waitFor { vm.worlds.isNotEmpty() && !vm.isLoading }
        assertEquals(null, vm.error.value)
    }

    @Test
    fun heroCardOpensItsTarget() {
        val vm = showHome()
        val hero = vm.feed.value.hero!!
        compose.onNodeWithText("View world").performClick()
        assertEquals(listOf("detail/${hero.worldId}"), opened)
    }
}
