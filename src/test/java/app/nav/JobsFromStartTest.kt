package app.nav

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.AppLaunch.waitForText
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.session.AppInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Timeline
import stubs.obj

/** Home, discover, saves and the realtime socket, each from the app's start, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class JobsFromStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppLaunch.server
        }
    }

    private val server get() = AppLaunch.server

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun endProcess() = AppLaunch.endProcess()

    private fun userId() = synchronized(server.store) { server.store.sessions.getValue(AppInitializer.apiService!!.accessToken!!).userId }

    /** The home top bar's round icon buttons (search, rewards), which carry no text. */
    private fun homeIconButton(index: Int): SemanticsNodeInteraction {
        compose.waitUntil(10_000) { AppLaunch.idle(100); compose.onAllNodesWithText("Recommended").fetchSemanticsNodes().isNotEmpty() }
        val buttons = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.size.width == it.size.height && it.boundsInRoot.top < 200 }
            .sortedBy { it.boundsInRoot.left }
        return compose.onNode(androidx.compose.ui.test.SemanticsMatcher("icon $index") { it.id == buttons[index].id })
    }

    @Test
    fun homeGenreChipNarrowsTheFeedAndSearchOpensDiscoverWhereAPickNarrowsAndACardOpensDetail() {
        AppLaunch.signIn("jobs-discover@example.com")
        AppLaunch.launch()
        compose.waitForText("Mystery")
        compose.onNodeWithText("Mystery").performScrollTo().performClick()
        compose.waitUntil(10_000) { AppLaunch.idle(100); compose.onAllNodesWithText("The Ashen Crown").fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Gaslight Detective"))

        homeIconButton(0).performClick()
        compose.waitForText("Most liked")
        compose.onNodeWithText("Mystery").performClick()
        compose.onNodeWithText("List").performClick()
        compose.waitUntil(10_000) { AppLaunch.idle(100); compose.onAllNodesWithText("The Ashen Crown").fetchSemanticsNodes().isEmpty() }
        compose.waitForText("Gaslight Detective")
        compose.onNodeWithText("Gaslight Detective").performClick()
        compose.waitForText("by ", substring = true)
    }

    @Test
    fun theSavesTabListsTheServersSavesAndASaveOpensItsWorld() {
        AppLaunch.signIn("jobs-saves@example.com")
        val user = userId()
        val world = synchronized(server.store) {
            val world = server.store.worlds.values.first { it.published }
            server.store.timelines["t_jobs_saves"] = Timeline("t_jobs_saves", user, world, 1, 1_700_000_000_000L)
            world
        }
        AppLaunch.launch()
        compose.onNodeWithText("Saves").performClick()
        compose.waitForText("In progress (1)")
        compose.onNodeWithText(world.title).performClick()
        compose.waitForText("by ", substring = true)
    }

    @Test
    fun theSignedInAppOpensTheSocketAndShowsAServerToast() {
        AppLaunch.signIn("jobs-realtime@example.com")
        AppLaunch.launch()
        val user = userId()
        // The socket opens once the shell starts; until its hello, a pushed toast reaches no one.
        compose.waitUntil(10_000) {
            synchronized(server.store) { server.realtime.push(user, "toast.show", obj("message" to "Welcome back", "level" to "info")) }
            AppLaunch.idle(500)
            compose.onAllNodesWithText("Welcome back").fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(1, compose.onAllNodesWithText("Welcome back").fetchSemanticsNodes().size)
    }
}
