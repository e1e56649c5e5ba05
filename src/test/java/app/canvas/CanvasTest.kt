package app.canvas

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import ai.zalbemex.meeto.android.MainActivity
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsHolder
import app.catalog.ErrorResult
import app.catalog.WorldRepository
import app.model.OpeningStatus
import app.sync.CooldownViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Timeline
import stubs.World
import java.time.Duration

/**
 * The canvas from the app's start against the stub server: signed in, home, a world's detail, then
 * "Continue my story" (or a chapter) opens canvas/<timelineId>.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CanvasTest : StartsApp(20_000) {
    private val repository = WorldRepository()
    private lateinit var world: World
    private lateinit var activity: MainActivity

    /** Signs [email] in and makes [count] timelines of the first published world, the last the latest. */
    private fun newTimelines(email: String, count: Int = 1): List<String> = runBlocking {
        AppLaunch.signIn(email)
        world = synchronized(server.store) { server.store.worlds.values.first { it.published } }
        val inputs = repository.getWorldOpening(world.id).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
        (1..count).map { repository.createTimeline(world.id, inputs, true).id }.onEach { timeline(it).openingReadyAt = 0 }
    }

    private fun timeline(id: String): Timeline = synchronized(server.store) { server.store.timelines.getValue(id) }

    private fun credits() = synchronized(server.store) { server.store.users.values.single { it.id == server.store.timelines.values.last().userId }.credits }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Starts the app and opens the canvas from the world's detail with [button]. */
    private fun openCanvas(button: String = "Continue my story") {
        activity = AppLaunch.launch()
        // The saves tab lists the save; it opens its world's detail.
        compose.onNodeWithText("Saves").performClick()
        waitForText(world.title, true)
        compose.onAllNodesWithText(world.title)[0].performClick()
        waitForText(button, true)
        compose.onNodeWithText(button, substring = true).performScrollTo().performClick()
    }

    private fun send(input: String) {
        waitUntil { shows(hasSetTextAction()) }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(input)
        compose.onNodeWithText("\u27a4").performClick()
    }

    @Test
    fun theOpeningIsAwaitedThenASentTurnShowsTheEchoTheNarratorsReplyAndTheBalance() {
        val id = newTimelines("canvas-play@example.com").single()
        timeline(id).openingReadyAt = Long.MAX_VALUE
        openCanvas()
        waitForText(text(R.string.canvas_opening_loading_title), true)
        timeline(id).openingReadyAt = 0
        waitForText(timeline(id).opening.take(20), true)
        send("Open the rusted gate")
        waitForText("attempt to open the rusted gate", true)
        val echo = timeline(id).turns.single().segments.first()
        assertEquals("player", echo.who)
        assertTrue(shows(hasText(echo.text, substring = true)))
        assertEquals("Open the rusted gate", timeline(id).turns.single().input)
        // The send is logged through the analytics stand-in.
        assertTrue(AnalyticsHolder.analytics!!.events.any { it.first == "turn_submit" && it.second.getString("input_mode") == "do" })
        // The host's balance (CooldownViewModel) follows the turn's credits event.
        val host = ViewModelProvider(activity)[CooldownViewModel::class.java]
        waitUntil { host.creditsState.value == credits() }
    }

    @Test
    fun aFailedOpeningIsWrittenAgain() {
        val id = newTimelines("canvas-retry@example.com").single()
        timeline(id).openingFailed = true
        openCanvas()
        waitForText(text(R.string.canvas_opening_failed_title), true)
        compose.onNodeWithText(text(R.string.canvas_opening_retry)).performClick()
        waitForText(timeline(id).opening.take(20), true)
    }

    @Test
    fun continueAddsATurnWithoutInput() {
        val id = newTimelines("canvas-continue@example.com").single()
        openCanvas()
        waitForText(text(R.string.canvas_continue), true)
        compose.onNodeWithText(text(R.string.canvas_continue)).performClick()
        waitForText("Time passes in", true)
        assertEquals("continue", timeline(id).turns.single().mode)
    }

    @Test
    fun aContinueRefusedForCreditsLeavesTheNextTurnsEchoAlone() {
        val id = newTimelines("canvas-continue-refused@example.com").single()
        synchronized(server.store) { server.store.users.values.single { it.id == timeline(id).userId }.credits = 0 }
        openCanvas()
        waitForText(text(R.string.canvas_continue), true)
        compose.onNodeWithText(text(R.string.canvas_continue)).performClick()
        waitForText(text(R.string.canvas_credits_title), true)
        Espresso.pressBack()
        synchronized(server.store) { server.store.users.values.single { it.id == timeline(id).userId }.credits = 100 }
        send("Open the rusted gate")
        waitUntil { timeline(id).turns.isNotEmpty() }
        waitForText(timeline(id).turns.single().segments.first().text, true)
    }

    @Test
    fun anUndoneTurnRestoresTheInput() {
        newTimelines("canvas-undo@example.com")
        openCanvas()
        val tooLong = "word ".repeat(101).trim()
        send(tooLong)
        waitUntil { shows(hasSetTextAction() and hasText(tooLong)) }
    }

    @Test
    fun outOfCreditsOpensItsSheetAndGetMoreOpensRewards() {
        newTimelines("canvas-credits@example.com")
        synchronized(server.store) { server.store.users.values.single { it.id == server.store.timelines.values.last().userId }.credits = 0 }
        openCanvas()
        send("Bribe the guard")
        waitForText(text(R.string.canvas_credits_title), true)
        compose.onAllNodes(hasSetTextAction())[0].assert(hasText("Bribe the guard"))
        compose.onNodeWithText(text(R.string.canvas_credits_get_more)).performClick()
        waitForText(text(R.string.rewards_title), true)
    }

    @Test
    fun anEndingShowsItsCardAndPlayAgainOpensCharacterCreation() {
        val id = newTimelines("canvas-ending@example.com").single()
        val maxTurns = world.maxTurns
        world.maxTurns = 1
        try {
            openCanvas()
            send("Look at the stars")
            waitForText(text(R.string.canvas_ending_again), true)
        } finally {
            world.maxTurns = maxTurns
        }
        assertTrue(shows(hasText(timeline(id).ending!!.name, substring = true)))
        compose.onNodeWithText(text(R.string.canvas_ending_again)).performScrollTo().performClick()
        waitForText("Your name", true)
    }

    @Test
    fun anOldSaveIsReadOnly() {
        newTimelines("canvas-old@example.com", 2)
        openCanvas("Chapter 1")
        waitForText(text(R.string.canvas_read_only), true)
        assertFalse(shows(hasSetTextAction()))
        assertFalse(shows(hasText(text(R.string.canvas_continue))))
    }

    @Test
    fun deletingTheSaveClosesTheScreenAndTheServerNoLongerHasIt() {
        val id = newTimelines("canvas-delete@example.com").single()
        openCanvas()
        waitForText(text(R.string.canvas_settings), true)
        compose.onNodeWithText(text(R.string.canvas_settings)).performScrollTo().performClick()
        waitForText(text(R.string.canvas_delete_save), true)
        compose.onNodeWithText(text(R.string.canvas_delete_save)).performScrollTo().performClick()
        waitForText(text(R.string.canvas_delete_confirm_title), true)
        compose.onNodeWithText(text(R.string.advset_delete_confirm)).performClick()
        waitUntil { !shows(hasText(text(R.string.canvas_settings))) }
        assertFalse(synchronized(server.store) { server.store.timelines.containsKey(id) })
    }

    @Test
    fun theOpeningIsPolledWhileTheScreenIsActiveUntilReadyOrFailedAndNoLonger() {
        val id = newTimelines("canvas-poll@example.com").single()
        timeline(id).openingReadyAt = Long.MAX_VALUE
        val vm = CanvasViewModel(repository, id)
        AppLaunch.idle(1000)
        // Paused with the screen, the poll stops; resumed, it runs again.
        vm.onLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        timeline(id).openingReadyAt = 0
        AppLaunch.idle(2500)
        assertEquals(OpeningStatus.PENDING, vm.openingStatus())
        vm.onLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val end = System.currentTimeMillis() + 10_000
        while (vm.openingStatus() != OpeningStatus.READY || !vm.hasContent()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            AppLaunch.idle(50)
        }
        // A failed opening is not polled either.
        vm.loadSnapshot(runBlocking { repository.getTimelineSnapshot(id) }.copy(openingStatus = OpeningStatus.FAILED))
        vm.startStream()
        // A further poll would now fail and show its error.
        synchronized(server.store) { server.store.timelines.remove(id) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(vm.loadError())
    }

    @Test
    fun creditErrorsCountRetriesAndRefillTheInputOthersTellOfTheInterruption() {
        val vm = CanvasViewModel(repository, newTimelines("canvas-errors@example.com").single())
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
