package app.ui

import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.MainActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import api.ApiClient
import app.catalog.WorldRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/**
 * The creation form (UiHelpers.CharacterCreationScreen, drawn in MainActivity directly until the shell opens its route)
 * against the stub server: a required empty input blocks Next, and Start creates the timeline with the
 * trimmed inputs and hands on its id.
 */
@RunWith(RobolectricTestRunner::class)
class CharacterCreationTest {
    companion object {
        /** The stub server is up (and the app's base-URL setting points at it) before MainActivity starts. */
        @JvmStatic @BeforeClass
        fun startServer() {
            AppLaunch.server
        }
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val server: StubServer = AppLaunch.server

    @Before
    fun signIn() = runBlocking {
        ApiClient.baseUrl = server.baseUrl
        val sent = ApiClient.postRequest("auth.otp.send", mapOf("target" to "maker@example.com", "scene" to "login"))
        val code = ((sent.data as JsonObject)["dev_code"] as JsonPrimitive).content
        val session = ApiClient.postRequest(
            "auth.otp.verify",
            mapOf("target" to "maker@example.com", "code" to code, "scene" to "login", "age_confirmed" to true, "region" to "global"),
        )
        val token = ((session.data as JsonObject)["access_token"] as JsonPrimitive).content
        ApiClient.tokenProvider = { token }
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        AppLaunch.endProcess()
    }

    @Test
    fun requiredInputBlocksNextAndStartSendsTrimmedInputs() {
        val repository = WorldRepository()
        val worldId = runBlocking { repository.getHomeFeed(null, null, true).recommended.first().worldId }
        var started: String? = null
        compose.runOnUiThread {
            // MainActivity's own ComposeView takes the screen in place of the app's start.
            val view = compose.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
            view.setContent {
                UiHelpers.CharacterCreationScreen(repository, worldId, {}, { started = it }, Modifier, false, currentComposer, 0)
            }
        }
        compose.waitUntil(5000) { compose.onAllNodesWithText("Your name").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Your name").assertExists()

        compose.onNode(hasSetTextAction()).performTextInput("  Ann  ")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Who are you").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Start").performClick()
        // The create call resumes on the main looper, and the effect that hands on the id runs on the
        // composition's clock: run both until the id arrives.
        for (i in 0 until 100) if (started == null) {
            AppLaunch.idle(100)
            compose.mainClock.advanceTimeBy(100)
        }

        val timeline = server.store.timelines.getValue(started!!)
        assertEquals(worldId, timeline.world.id)
        assertEquals("Ann", timeline.setup.first { it.first == "name" }.third)
    }
}
