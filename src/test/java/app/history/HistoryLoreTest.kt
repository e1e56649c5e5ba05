package app.history

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import ai.zalbemex.meeto.android.MainActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import app.nav.RouteContentLambda
import app.session.AppInitializer
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.Segment
import stubs.obj
import stubs.Timeline
import stubs.Turn

/**
 * History and lore from the app's start against the stub server: saves, the
 * world's detail, the canvas, then its History and Lore buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class HistoryLoreTest : StartsApp() {
    /** A test run before may leave the client wired to its own, closed server: wire it afresh. */
    @Before
    fun startProcess() {
        AppLaunch.endProcess()
        AppInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** A timeline of [email]'s in the first seeded world with [turns] turns: an action, the story and a line each. */
    private fun timeline(email: String, turns: Int, id: String = "t_history"): Timeline = synchronized(AppLaunch.server.store) {
        val store = AppLaunch.server.store
        val user = store.users.values.single { u -> u.identities.any { it.second == email } }
        val world = store.worlds.values.first { it.published && it.chars.isNotEmpty() }
        Timeline(id, user.id, world, 1, System.currentTimeMillis()).apply {
            setup += Triple("name", "Name", "Ann")
            opening = "The opening of Ann's story."
            for (seq in 1..turns) addTurn(seq)
            met[world.chars.first().name] = 1
            store.timelines[id] = this
        }
    }

    private fun Timeline.addTurn(seq: Int) {
        this.turns += Turn(seq, "do", "step $seq", System.currentTimeMillis(), 1).apply {
            segments += Segment("narr", "Story of turn $seq.")
            segments += Segment("line", "Reply $seq.", name = world.chars.first().name)
            speaker = world.chars.first().name
        }
    }

    /** The NavController of the shell's NavHost, which observes the activity's lifecycle. */
    private fun navController(activity: MainActivity): NavController {
        val field = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val observers = field.get(activity.lifecycle) as Iterable<Map.Entry<Any, Any>>
        // The observer is a lambda over the controller's implementation, which holds the controller.
        for ((observer, _) in observers) {
            for (f in observer.javaClass.declaredFields) {
                f.isAccessible = true
                val impl = f.get(observer) ?: continue
                (impl.javaClass.methods.firstOrNull { it.name == "getNavController" }?.invoke(impl) as? NavController)?.let { return it }
            }
        }
        error("no NavController observes the activity")
    }

    /**
     * The set of timelines with new lore that the shell hands the lore route (RouteContentLambda
     * kind 1), read from the graph's lore destination; the canvas draws its badge from it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun newLore(activity: MainActivity): MutableState<Set<String>> {
        val destination = navController(activity).graph.findNode("lore/{timelineId}")!!
        val content = destination.javaClass.methods.first { it.name.startsWith("getContent") }.invoke(destination)
        val body = content.javaClass.getDeclaredField("_block").apply { isAccessible = true }.get(content) as RouteContentLambda
        return body.extra as MutableState<Set<String>>
    }

    /** Starts the app and opens the canvas of [t]: saves → its world's detail → "Continue my story". */
    private fun openCanvas(t: Timeline): MainActivity {
        val activity = AppLaunch.launch()
        compose.onNodeWithText("Saves").performClick()
        waitForText(t.world.title)
        compose.onAllNodesWithText(t.world.title)[0].performClick()
        waitForText("Continue my story")
        compose.onNodeWithText("Continue my story").performScrollTo().performClick()
        waitForText("Reply ${t.turns.size}.")
        return activity
    }

    @Test
    fun theCanvasOpensTheHistoryAtItsTurnAndAFilterShowsOnlyThatKind() {
        AppLaunch.signIn("history@example.com")
        val t = timeline("history@example.com", 6)
        val activity = openCanvas(t)
        compose.onNodeWithText("History").performClick()
        // 19 cards, more than the screen holds: the list opens on turn 6, the canvas's latest.
        waitForText("[Do] step 6")
        assertEquals(false, shown("The opening of Ann's story."))
        // The filter shows only the dialogue cards, from the top.
        compose.onNodeWithText("Dialogue").performClick()
        waitForText("${t.world.chars.first().name}: Reply 1.")
        assertEquals(false, shown("[Do] step 1"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Lore")
    }

    @Test
    fun loadMoreAppendsTheNextPage() {
        AppLaunch.signIn("more-history@example.com")
        val t = timeline("more-history@example.com", 20)
        openCanvas(t)
        compose.onNodeWithText("History").performClick()
        // 61 cards: the first page of 50 ends in turn 16.
        waitForText("The opening of Ann's story.")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Load more"))
        assertEquals(false, shown("[Do] step 20"))
        compose.onNodeWithText("Load more").performClick()
        waitUntil { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("[Do] step 20")) }.isSuccess }
    }

    @Test
    fun aFailedHistoryLoadShowsItsErrorAndRetryLoadsIt() {
        AppLaunch.signIn("retry-history@example.com")
        val t = timeline("retry-history@example.com", 1)
        openCanvas(t)
        synchronized(AppLaunch.server.store) { AppLaunch.server.store.timelines.remove(t.id) }
        compose.onNodeWithText("History").performClick()
        waitForText("Retry")
        synchronized(AppLaunch.server.store) { AppLaunch.server.store.timelines[t.id] = t }
        compose.onNodeWithText("Retry").performClick()
        waitForText("The opening of Ann's story.")
    }

    @Test
    fun loreShowsTheStorysCharactersAndEntriesAndASelectionOpensItsDetails() {
        AppLaunch.signIn("lore@example.com")
        val t = timeline("lore@example.com", 3)
        val activity = openCanvas(t)
        val first = t.world.chars.first()
        // The server's lore.updated puts the badge on; opening the lore takes it off.
        val newLore = newLore(activity)
        compose.waitUntil(10_000) {
            synchronized(AppLaunch.server.store) { AppLaunch.server.realtime.push(t.userId, "lore.updated", obj("timeline_id" to t.id, "seq" to 3)) }
            AppLaunch.idle(500)
            t.id in newLore.value
        }
        compose.onNodeWithText("Lore").performClick()
        waitForText("Lore · ${t.world.title}")
        assertEquals(emptySet<String>(), newLore.value)
        compose.onNodeWithText("Ann").assertExists()
        assertEquals(false, shown(first.bio))
        compose.onNodeWithText(first.name).performClick()
        waitForText(first.bio)
        compose.onNodeWithText("Reply 3.").assertExists()
        compose.onNodeWithText("World").performClick()
        val place = t.world.places.first()
        waitForText(place)
        compose.onNodeWithText(place).performClick()
        waitForText("Visited by Ann.")
        compose.onNodeWithText("Timeline").performClick()
        waitForText("do: step 3")
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("History")
    }
}
