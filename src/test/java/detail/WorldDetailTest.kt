package detail

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import api.ApiClient
import app.catalog.WorldRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/** World detail and report from the app's start, signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class WorldDetailTest : StartsApp() {
    private val worldId = "w_ashen_crown"
    private val title = "The Ashen Crown"

    /** Signs in, starts the app and opens the world from the home feed. */
    private fun showDetail(email: String = "detail@example.com") {
        AppLaunch.signIn(email)
        AppLaunch.launch()
        waitForText("Recommended")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
        waitForText("by ", substring = true)
    }

    @Test
    fun detailShowsTheServersWorldAndLikeAndFavouriteSurviveAReload() {
        val count = server.store.worlds.getValue(worldId).likeCount
        showDetail()
        compose.onNodeWithText("♡ Like $count").performScrollTo().performClick()
        compose.onNodeWithText("♥ Liked ${count + 1}").assertExists()
        waitUntil { server.store.worlds.getValue(worldId).likeCount == count + 1 }
        val reloaded = runBlocking { WorldRepository().getWorldDetail(worldId) }
        assertTrue(reloaded.isLiked)
        assertEquals(count + 1, reloaded.likeCount)
        compose.onNodeWithText("☆ Favourite").performScrollTo().performClick()
        waitUntil { runBlocking { WorldRepository().getWorldDetail(worldId).isFaved } }
        compose.onNodeWithText("★ Favourited").assertExists()
    }

    @Test
    fun aFailedLikeIsReverted() {
        showDetail("unreachable@example.com")
        val count = server.store.worlds.getValue(worldId).likeCount
        ApiClient.baseUrl = "http://127.0.0.1:1"
        compose.onNodeWithText("♡ Like $count").performScrollTo().performClick()
        waitForText("♡ Like $count")
        compose.onNodeWithText("♥ Liked", substring = true).assertDoesNotExist()
    }

    @Test
    fun newRunAsksThenOpensCharacterCreationWithRestart() {
        showDetail()
        compose.onNodeWithText("New run").performClick()
        compose.onNode(hasText("New run") and hasAnyAncestor(isDialog())).performClick()
        // The creation route reads the world's opening and shows its form.
        waitForText("Next")
    }

    @Test
    fun aWorldReportIsSubmittedAndTheServerHoldsItsReasonAndTarget() {
        showDetail()
        compose.onNodeWithText("Report").performClick()
        waitForText("Submit report")
        // The description is cut at its limit.
        compose.onNodeWithText("Anything we should know (optional)").performScrollTo().performTextInput("x".repeat(310))
        compose.onNodeWithText("300/300").assertExists()
        // The submit bar overlays the list's foot, so the reason is chosen by its click action.
        compose.onNodeWithText("Spam").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Submit report").performClick()
        waitForText("Report received")
        val body = synchronized(server.store) { server.store.reports.last().body }
        assertTrue(body, "\"reason\":\"spam\"" in body && "\"target_type\":\"world\"" in body && "\"target_id\":\"$worldId\"" in body)
        // Submit another clears the form for a new report.
        compose.onNodeWithText("Submit another").performClick()
        compose.onNodeWithText("Submit report").assertExists()
    }
}
