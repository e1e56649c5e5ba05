package app.nav

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in shell from the app's start: the tabs, back, and a route with an argument. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SignedInShellTest : StartsApp() {
    @Test
    fun aTabOpensItsRouteBackReturnsHomeAndAWorldOpensItsDetail() {
        AppLaunch.signIn("shell@example.com")
        val activity = AppLaunch.launch()
        waitForText("Recommended")
        val title = synchronized(AppLaunch.server.store) { AppLaunch.server.store.worlds.values.first { it.published }.title }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText("Saves").performClick()
        waitForText("My saves")
        activity.onBackPressedDispatcher.onBackPressed()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        // The card opens detail/<worldId>; the detail body reads the id and loads that world.
        compose.onNodeWithText(title).performClick()
        waitUntil { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodesWithText("Saves").fetchSemanticsNodes().isEmpty() }
    }
}
