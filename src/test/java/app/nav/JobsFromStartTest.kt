package app.nav

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.session.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Timeline
import stubs.obj

/** Home, discover, saves and the realtime socket, each from the app's start, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class JobsFromStartTest : StartsApp() {
    private fun userId() = synchronized(server.store) { server.store.sessions.getValue(AppInitializer.apiService!!.accessToken!!).userId }

    /** The home top bar's round icon buttons (search, rewards), which carry no text. */
    private fun homeIconButton(index: Int): SemanticsNodeInteraction {
        waitForText("Recommended")
        val buttons = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.size.width == it.size.height && it.boundsInRoot.top < 200 }
            .sortedBy { it.boundsInRoot.left }
        return compose.onNode(androidx.compose.ui.test.SemanticsMatcher("icon $index") { it.id == buttons[index].id })
    }

    @Test
    fun homeGenreChipNarrowsTheFeedAndSearchOpensDiscoverWhereAPickNarrowsAndACardOpensDetail() {
        AppLaunch.signIn("jobs-discover@example.com")
        AppLaunch.launch()
        waitForText("Mystery")
        // The chip row comes first; the feed's mystery cards carry the same label.
        compose.onAllNodesWithText("Mystery").onFirst().performScrollTo().performClick()
        // The grid is gone while the narrowed feed loads; then it holds the mystery worlds alone.
        waitUntil {
            compose.onAllNodesWithText("The Ashen Crown").fetchSemanticsNodes().isEmpty() &&
                runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Gaslight Detective")) }.isSuccess
        }

        homeIconButton(0).performClick()
        waitForText("Most liked")
        compose.onNodeWithText("List").performClick()
        waitForText("The Ashen Crown")
        // The pick row stands above the list, whose mystery cards carry the same label.
        compose.onAllNodesWithText("Mystery").onFirst().performClick()
        waitUntil { compose.onAllNodesWithText("The Ashen Crown").fetchSemanticsNodes().isEmpty() }
        waitForText("Gaslight Detective")
        compose.onNodeWithText("Gaslight Detective").performClick()
        waitForText("by ", substring = true)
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
        waitForText("In progress (1)")
        compose.onNodeWithText(world.title).performClick()
        waitForText("by ", substring = true)
    }

    @Test
    fun theSignedInAppOpensTheSocketShowsAServerToastAndAProfileChangedElsewhere() {
        AppLaunch.signIn("jobs-realtime@example.com")
        AppLaunch.launch()
        compose.onNodeWithText("Profile").performClick()
        val user = userId()
        // The socket opens once the shell starts; until its hello, a pushed toast reaches no one.
        compose.waitUntil(10_000) {
            synchronized(server.store) { server.realtime.push(user, "toast.show", obj("message" to "Welcome back", "level" to "info")) }
            AppLaunch.idle(500)
            compose.onAllNodesWithText("Welcome back").fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(1, compose.onAllNodesWithText("Welcome back").fetchSemanticsNodes().size)
        // The nickname changes on the server; user.info_updated makes the app reload the user.
        synchronized(server.store) {
            server.store.users.getValue(user).nickname = "Changed Elsewhere"
            server.realtime.push(user, "user.info_updated", obj("changed_fields" to listOf("nickname")))
        }
        waitForText("Changed Elsewhere")
    }
}
