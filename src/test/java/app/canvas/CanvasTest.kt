package app.canvas

import ai.weic.rogue.R
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import api.ApiClient
import app.catalog.ErrorResult
import app.catalog.WorldRepository
import app.model.OpeningStatus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.time.Duration

/**
 * The canvas (CanvasScreen with a real WorldRepository) against the stub server, signed in with a
 * one-time code; the shell does not open `canvas/<id>` yet, so the screen is composed directly.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer()
    private val repository = WorldRepository()
    private lateinit var worldId: String
    private lateinit var inputs: Map<String, String>
    private var backs = 0
    private var playAgain: String? = null
    private var getMore = 0
    private var balance: Int? = null

    @Before
    fun signIn() = runBlocking {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        server.start()
        server.openingDelayMs = 0
        ApiClient.baseUrl = server.baseUrl
        val target = "player@example.com"
        val code = (ApiClient.postRequest("auth.otp.send", mapOf("target" to target, "scene" to "login")).data as JsonObject)["dev_code"] as JsonPrimitive
        val session = ApiClient.postRequest(
            "auth.otp.verify",
            mapOf("target" to target, "code" to code.content, "scene" to "login", "age_confirmed" to true, "region" to "global"),
        )
        val token = ((session.data as JsonObject)["access_token"] as JsonPrimitive).content
        ApiClient.tokenProvider = { token }
        worldId = repository.getHomeFeed(null, null, true).recommended.first().worldId
        inputs = repository.getWorldOpening(worldId).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        // The next test's start sets the base URL again only when it is blank.
        ApiClient.baseUrl = ""
        server.close()
    }

    private fun newTimeline(): String = runBlocking { repository.createTimeline(worldId, inputs, true).id }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Runs the main looper (the typewriter and the poll wait on it) and the frames until [done] or 10 s. */
    private fun waitUntil(frames: Boolean = true, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (frames) compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitForText(part: String) = waitUntil { shows(hasText(part, substring = true)) }

    private fun open(timelineId: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                // The route body's form: the screen on an explicit composer.
                CanvasScreen(
                    repository, timelineId, { backs++ }, {}, {}, false, { playAgain = it }, { getMore++ }, { balance = it }, {}, {}, null, Modifier,
                    currentComposer, 0,
                )
            }
        }
    }

    private fun send(input: String) {
        waitUntil { shows(hasSetTextAction()) }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(input)
        compose.onNodeWithText("\u27a4").performClick()
    }

    private fun user() = server.store.users.values.single { it.id == server.store.timelines.values.first().userId }

    @Test
    fun aSentTurnShowsTheEchoAndTheNarratorsReplyMadeFromIt() {
        val id = newTimeline()
        open(id)
        waitForText(server.store.timelines.getValue(id).opening.take(20))
        send("Open the rusted gate")
        waitForText("attempt to open the rusted gate")
        val echo = server.store.timelines.getValue(id).turns.single().segments.first()
        assertEquals("player", echo.who)
        assertTrue(shows(hasText(echo.text, substring = true)))
        waitUntil { balance != null }
        assertEquals(user().credits, balance)
        assertEquals("Open the rusted gate", server.store.timelines.getValue(id).turns.single().input)
    }

    @Test
    fun continueAddsATurnWithoutInput() {
        val id = newTimeline()
        open(id)
        waitForText(text(R.string.canvas_continue))
        compose.onNodeWithText(text(R.string.canvas_continue)).performClick()
        waitForText("Time passes in")
        assertEquals("continue", server.store.timelines.getValue(id).turns.single().mode)
    }

    @Test
    fun anUndoneTurnRestoresTheInput() {
        open(newTimeline())
        val tooLong = "word ".repeat(101).trim()
        send(tooLong)
        waitUntil { shows(hasSetTextAction() and hasText(tooLong)) }
    }

    @Test
    fun outOfCreditsOpensItsSheetAndGetMoreLeavesForRewards() {
        val id = newTimeline()
        user().credits = 0
        open(id)
        send("Bribe the guard")
        waitForText(text(R.string.canvas_credits_title))
        compose.onNodeWithText(text(R.string.canvas_credits_get_more)).performClick()
        assertEquals(1, getMore)
        compose.onAllNodes(hasSetTextAction())[0].assert(hasText("Bribe the guard"))
    }

    @Test
    fun anEndingShowsItsCardAndPlayAgainStartsTheWorldAnew() {
        val id = newTimeline()
        server.store.timelines.getValue(id).world.maxTurns = 1
        open(id)
        send("Look at the stars")
        waitForText(text(R.string.canvas_ending_again))
        val ending = server.store.timelines.getValue(id).ending!!
        assertTrue(shows(hasText(ending.name, substring = true)))
        compose.onNodeWithText(text(R.string.canvas_ending_again)).performClick()
        assertEquals(worldId, playAgain)
    }

    @Test
    fun anOldSaveIsReadOnly() {
        val old = newTimeline()
        newTimeline()
        open(old)
        waitForText(text(R.string.canvas_read_only))
        assertFalse(shows(hasSetTextAction()))
        assertFalse(shows(hasText(text(R.string.canvas_continue))))
    }

    @Test
    fun deletingTheSaveClosesTheScreenAndTheServerNoLongerHasIt() {
        val id = newTimeline()
        open(id)
        waitForText(text(R.string.canvas_settings))
        compose.onNodeWithText(text(R.string.canvas_settings)).performScrollTo().performClick()
        waitForText(text(R.string.canvas_delete_save))
        compose.onNodeWithText(text(R.string.canvas_delete_save)).performScrollTo().performClick()
        waitForText(text(R.string.canvas_delete_confirm_title))
        compose.onNodeWithText(text(R.string.advset_delete_confirm)).performClick()
        waitUntil { backs == 1 }
        assertFalse(server.store.timelines.containsKey(id))
    }

    @Test
    fun theOpeningIsPolledUntilReadyOrFailedAndNoLonger() {
        server.openingDelayMs = 2_500
        val id = newTimeline()
        val vm = CanvasViewModel(repository, id)
        waitUntil(frames = false) { vm.openingStatus() != OpeningStatus.PENDING && vm.openingStatus() != OpeningStatus.GENERATING && vm.hasContent() }
        assertEquals(OpeningStatus.READY, vm.openingStatus())
        // A failed opening is not polled either.
        vm.loadSnapshot(runBlocking { repository.getTimelineSnapshot(id) }.copy(openingStatus = OpeningStatus.FAILED))
        vm.startStream()
        // A further poll would now fail and show its error.
        server.store.timelines.remove(id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(vm.loadError())
    }

    @Test
    fun creditErrorsCountRetriesAndRefillTheInputOthersTellOfTheInterruption() {
        val vm = CanvasViewModel(repository, newTimeline())
        vm.usedKey = "Climb the tower"
        vm.usedAction = "see"
        vm.handleEvent(ErrorResult(402500))
        assertEquals(1, vm.retryCount.value)
        assertEquals("Climb the tower" to "see", vm.getInputText() to vm.getInputMode().key)
        vm.handleEvent(ErrorResult(402300))
        assertEquals(2, vm.retryCount.value)
        assertNull(vm.errorText.value)
        vm.handleEvent(ErrorResult(500001))
        assertEquals(2, vm.retryCount.value)
        assertEquals(text(R.string.canvas_network_interrupted), vm.errorText.value)
    }
}
