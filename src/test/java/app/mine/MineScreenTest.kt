package app.mine

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.World

/** My worlds from the app's start: the list of the worlds I made, and deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MineScreenTest : StartsApp() {
    /** The worlds made here leave the shared store, so later tests see the seeded feed alone. */
    @After
    fun dropMyWorlds() = AppLaunch.dropWorldsOf("mine@example.com")

    @Test
    fun aDraftIsDeletedAndAPublishedWorldIsRefusedWithItsMessage() {
        val email = "mine@example.com"
        AppLaunch.signIn(email)
        val (draftId, publishedId) = synchronized(AppLaunch.server.store) {
            val store = AppLaunch.server.store
            val user = store.users.values.first { u -> u.identities.any { it.second == email } }
            // The list is newest first: the published world, then the draft.
            val draft = World("w_mine_draft", user.id, "Me", 1_000L).apply { title = "Draft Harbour" }
            val published = World("w_mine_public", user.id, "Me", 2_000L).apply { title = "Open Harbour"; rating = "everyone"; published = true }
            listOf(draft, published).forEach { store.worlds[it.id] = it }
            draft.id to published.id
        }
        val activity = AppLaunch.launch()
        compose.onNodeWithText("+").performClick()
        waitForText("Draft Harbour")
        compose.onNodeWithText("Open Harbour").assertExists()
        compose.onNodeWithText(activity.getString(R.string.mine_tab_created_format, 2)).assertExists()

        compose.onAllNodesWithText("Delete")[0].performClick()
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // Other toasts (the server's realtime notices) may come between, so any shown toast counts.
        waitUntil { ShadowToast.showedToast(activity.getString(R.string.mine_delete_published_blocked)) }
        assertTrue(synchronized(AppLaunch.server.store) { publishedId in AppLaunch.server.store.worlds })

        compose.onAllNodesWithText("Delete")[1].performClick()
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        waitUntil { compose.onAllNodesWithText("Draft Harbour").fetchSemanticsNodes().isEmpty() }
        waitUntil { ShadowToast.showedToast(activity.getString(R.string.mine_deleted)) }
        assertTrue(synchronized(AppLaunch.server.store) { draftId !in AppLaunch.server.store.worlds })
    }
}
