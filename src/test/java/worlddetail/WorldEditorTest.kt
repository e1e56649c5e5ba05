package worlddetail

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import api.ApiClient
import app.catalog.WorldRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * The world editor through the name the editor route body calls, with a real WorldRepository
 * against the stub server (the shell does not register the route yet, so a plain activity shows it).
 */
@RunWith(RobolectricTestRunner::class)
class WorldEditorTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer()

    @Before
    fun signIn() = runBlocking {
        server.start()
        ApiClient.baseUrl = server.baseUrl
        val target = "editor@example.com"
        val sent = ApiClient.postRequest("auth.otp.send", mapOf("target" to target, "scene" to "login"))
        val code = (sent.data as JsonObject)["dev_code"] as JsonPrimitive
        val session = ApiClient.postRequest(
            "auth.otp.verify",
            mapOf("target" to target, "code" to code.content, "scene" to "login", "age_confirmed" to true, "region" to "global"),
        )
        val token = ((session.data as JsonObject)["access_token"] as JsonPrimitive).content
        ApiClient.tokenProvider = { token }
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        server.close()
        ai.zalbemex.meeto.android.AppLaunch.endProcess()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    @Test
    fun aNewWorldIsCreatedEditedAndSaved() {
        val saved = ArrayList<Any?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            WorldDetailScreens.WorldDetailScreen(WorldRepository(), "", {}, { saved += it }, Modifier, currentComposer, 0)
        }
        waitFor { compose.onAllNodesWithTextCount("Loading…") == 0 }
        compose.onNodeWithText("Title").performTextReplacement("My new world")
        compose.onNodeWithText("Save").performClick()
        waitFor { saved.isNotEmpty() }
        val draft = runBlocking { WorldRepository().getWorldDraft(saved[0] as String) }
        assertEquals("My new world", draft.title)
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String): Int =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
