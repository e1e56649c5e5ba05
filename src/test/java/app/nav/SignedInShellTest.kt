package app.nav

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.AppLaunch.waitForText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in shell from the app's start: the tabs, back, and a route with an argument. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SignedInShellTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppLaunch.server
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun endProcess() = AppLaunch.endProcess()

    @Test
    fun aTabOpensItsRouteBackReturnsHomeAndAWorldOpensItsDetail() {
        AppLaunch.signIn("shell@example.com")
        val activity = AppLaunch.launch()
        compose.waitForText("Recommended")
        val title = synchronized(AppLaunch.server.store) { AppLaunch.server.store.worlds.values.first { it.published }.title }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText("Saves").performClick()
        compose.waitForText("My saves")
        activity.onBackPressedDispatcher.onBackPressed()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        // The card opens detail/<worldId>; the detail body reads the id and loads that world.
        compose.onNodeWithText(title).performClick()
        compose.waitUntil(10_000) { AppLaunch.idle(100); compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodesWithText("Saves").fetchSemanticsNodes().isEmpty() }
    }
}
