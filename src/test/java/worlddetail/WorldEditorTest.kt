package worlddetail

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.World

/**
 * The world editor from the app's start: the tab bar's "+" opens my worlds, "Create" opens the
 * editor on a new world; the draft is saved, its cards added, edited and deleted, and it is
 * published once it has a title and a rating.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class WorldEditorTest : StartsApp() {
    /** The worlds made here leave the shared store, so later tests see the seeded feed alone. */
    @After
    fun dropMyWorlds() = AppLaunch.dropWorldsOf("editor@example.com")

    private fun <T> myWorld(email: String, read: (World?) -> T): T = synchronized(AppLaunch.server.store) {
        val store = AppLaunch.server.store
        val user = store.users.values.first { u -> u.identities.any { it.second == email } }
        read(store.worlds.values.firstOrNull { it.authorId == user.id })
    }

    private fun field(label: String) = compose.onNode(hasText(label) and hasSetTextAction())

    @Test
    fun aNewWorldIsSavedItsCardsEditedAndItIsPublishedWithATitleAndRating() {
        val email = "editor@example.com"
        AppLaunch.signIn(email)
        val activity = AppLaunch.launch()
        compose.onNodeWithText("+").performClick()
        waitForText("Create")
        compose.onNodeWithText("Create").performClick()
        waitForText("Details")
        assertEquals("", myWorld(email) { it!!.title })

        // Publishing is refused before the world has a title and a rating.
        compose.onNodeWithText("Publish").performClick()
        waitForText(activity.getString(R.string.err_world_publish_incomplete))
        field("Title").performTextReplacement("Lantern Bay")
        compose.onNodeWithText("Save draft").performClick()
        waitUntil { myWorld(email) { it!!.title } == "Lantern Bay" }

        // Back to my worlds, which lists the draft; it opens again in the editor.
        compose.onNodeWithText("Back").performClick()
        waitForText("Lantern Bay")
        compose.onNodeWithText("Lantern Bay").performClick()
        waitUntil { compose.onAllNodes(hasText("Lantern Bay") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Content").performClick()
        compose.onNodeWithText("Cards").performClick()
        compose.onNodeWithText("Add card").performClick()
        waitUntil { myWorld(email) { it!!.cards.size } == 1 }
        field("Name").performTextReplacement("Mira")
        compose.onNodeWithText("Save card").performClick()
        waitUntil { myWorld(email) { it!!.cards.single().name } == "Mira" }
        compose.onNodeWithText("Delete card").performClick()
        waitUntil { myWorld(email) { it!!.cards.isEmpty() } }

        compose.onNodeWithText("Details").performClick()
        compose.onNodeWithText("Teen").performClick()
        compose.onNodeWithText("Publish").performClick()
        waitUntil { myWorld(email) { it!!.published } }
        // Published, the editor gives way to the world's page.
        waitUntil { compose.onAllNodesWithText("Save draft").fetchSemanticsNodes().isEmpty() }
        assertEquals("teen", myWorld(email) { it!!.rating })
    }

    @Test
    fun anEditMadeWhileASaveRunsIsLeftUnsaved() {
        val email = "editor@example.com"
        AppLaunch.signIn(email)
        AppLaunch.launch()
        compose.onNodeWithText("+").performClick()
        waitForText("Create")
        compose.onNodeWithText("Create").performClick()
        waitForText("Details")
        field("Title").performTextReplacement("Lantern Bay")
        // The server answers only once the store is let go, so the second edit comes while the save runs.
        synchronized(AppLaunch.server.store) {
            compose.onNodeWithText("Save draft").performClick()
            waitForText("Saving…")
            field("Title").performTextReplacement("Lantern Cove")
        }
        waitUntil { myWorld(email) { it!!.title } == "Lantern Bay" }
        waitForText("Unsaved changes")
    }
}
