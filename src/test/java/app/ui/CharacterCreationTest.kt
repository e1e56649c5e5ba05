package app.ui

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.catalog.WorldRepository
import app.util2.AppUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Timeline

/**
 * Character creation from the app's start: home, a world's detail, its start button, the opening
 * form against the stub server, and the new timeline's canvas route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CharacterCreationTest : StartsApp() {
    private val store get() = AppLaunch.server.store
    private val worldId = "w_ashen_crown"

    /** Signs [email] in and starts the app on home. */
    private fun launch(email: String) {
        AppLaunch.signIn(email)
        AppLaunch.launch()
    }

    /** Opens the world's detail from home; it shows [button]. */
    private fun openDetail(button: String) {
        val (title, genre) = synchronized(store) { store.worlds.getValue(worldId).let { it.title to AppUtils.genreLabel(it.genre) } }
        // The feed's card holds the world's title and its genre label (the genre chip above holds
        // the label alone).
        val card = hasText(title) and hasText(genre)
        waitUntil { runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(card) }.isSuccess }
        compose.onAllNodes(card).onFirst().performClick()
        waitForText(button)
    }

    /** Fills the opening form (name, the class's default, no background) and starts. */
    private fun fillAndStart(name: String) {
        waitForText("Your name")
        compose.onNode(hasSetTextAction()).performTextInput(name)
        compose.onNode(hasSetTextAction()).assert(hasText(name))
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Start").performClick()
    }

    private fun timelines(name: String) = synchronized(store) { store.timelines.values.filter { it.world.id == worldId && it.playerName == name } }

    /**
     * Runs the app until it opens the canvas of the one timeline started as [name], and returns it.
     * The canvas route is not registered yet, so the request ends in the NavController's "cannot be
     * found" for that route; once it is, the form is left.
     */
    /** The timeline created for [name], once its canvas route shows (the input bar's send button). */
    private fun openedCanvas(name: String): Timeline {
        waitForText("\u27a4")
        compose.onNodeWithText("Start").assertDoesNotExist()
        return timelines(name).single()
    }

    @Test
    fun aRequiredInputBlocksNextAndStartCreatesTheTimelineAndOpensItsCanvas() {
        launch("cc-start@example.com")
        openDetail("Start story")
        compose.onNodeWithText("Start story").performClick()
        waitForText("Your name")
        // Back returns to the detail.
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Start story")
        compose.onNodeWithText("Start story").performClick()
        waitForText("Your name")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Your name").assertExists()

        fillAndStart("  Ann  ")
        openedCanvas("Ann")
    }

    @Test
    fun anExistingSaveOffersContinueOrRestartAndRestartStartsANewRun() {
        launch("cc-exists@example.com")
        openDetail("Start story")
        // A save made elsewhere after the detail loaded: creating asks whether to continue it.
        runBlocking { WorldRepository().createTimeline(worldId, mapOf("name" to "Bea"), false) }
        compose.onNodeWithText("Start story").performClick()
        fillAndStart("Cid")
        waitForText("You already have a save here")
        compose.onNodeWithText("Continue").assertExists()
        compose.onNodeWithText("Restart").performClick()
        assertEquals(2, openedCanvas("Cid").ordinal)
    }

    @Test
    fun newRunOpensTheFormWithRestartAndStartsWithoutAsking() {
        launch("cc-new-run@example.com")
        runBlocking { WorldRepository().createTimeline(worldId, mapOf("name" to "Dee"), false) }
        openDetail("New run")
        compose.onNodeWithText("New run").performClick()
        compose.onNode(hasText("New run") and hasAnyAncestor(isDialog())).performClick()
        // restart=true: the run starts over the save without asking.
        fillAndStart("Eve")
        assertEquals(2, openedCanvas("Eve").ordinal)
    }
}
