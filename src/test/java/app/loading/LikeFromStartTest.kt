package app.loading

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.AppLaunch.waitForText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.session.AppInitializer
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A world's like toggle, from the app's start: the server's answer sets the state shown. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class LikeFromStartTest {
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

    private fun liked(): Set<String> = synchronized(AppLaunch.server.store) {
        val store = AppLaunch.server.store
        store.users.getValue(store.sessions.getValue(AppInitializer.apiService!!.accessToken!!).userId).liked.toSet()
    }

    @Test
    fun likingAWorldOnItsDetailPageReachesTheServerAndShowsLiked() {
        AppLaunch.signIn("like@example.com")
        AppLaunch.launch()
        compose.waitForText("Recommended")
        val title = synchronized(AppLaunch.server.store) { AppLaunch.server.store.worlds.values.first { it.published }.title }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
        compose.waitForText("♡ Like", substring = true)
        compose.onNodeWithText("♡ Like", substring = true).performClick()
        compose.waitUntil(10_000) { AppLaunch.idle(100); liked().isNotEmpty() }
        compose.waitForText("♥ Liked", substring = true)
    }
}
