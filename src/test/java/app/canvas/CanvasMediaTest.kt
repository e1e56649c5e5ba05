package app.canvas

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import android.app.DownloadManager
import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import android.os.Looper
import app.catalog.WorldRepository
import app.model.Image
import app.session.AppInitializer
import app.sync.CooldownViewModel
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubs.Timeline

/**
 * The canvas's voice, scene images and reading settings, each from the app's start, signed in; then
 * the rules they rest on, on the player and the view model with the plain client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CanvasMediaTest : StartsApp(20_000) {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private val title = "The Ashen Crown"

    private val repository = WorldRepository()

    @After
    fun releasePlayer() {
        // The player is one for the process: its last message too.
        VoicePlayer.shared.release()
        VoicePlayer.shared.messageRes.value = null
        server.imageDelayMs = 2_000
    }

    /** Signs [email] in on the plain client (null: the same user) and makes a timeline of the world. */
    private fun newTimeline(email: String?): String = runBlocking {
        if (email != null) AppLaunch.signInClient(server.baseUrl, email)
        val world = synchronized(server.store) { server.store.worlds.values.first { it.title == title } }
        val inputs = repository.getWorldOpening(world.id).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
        repository.createTimeline(world.id, inputs, true).id.also { id -> synchronized(server.store) { server.store.timelines.getValue(id).openingReadyAt = 0 } }
    }

    private fun text(id: Int) = app.getString(id)
    private fun shows(part: String) = compose.onAllNodes(hasText(part, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    private fun exactly(label: String) = compose.onAllNodes(hasText(label), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun click(label: String) {
        // Larger text can push the action bar below the story list's window.
        waitUntil { shows(label) || runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(label)) }.isSuccess }
        // In the story list it scrolls into view; sheets and dialogs don't scroll.
        compose.onNodeWithText(label).apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Signs [email] in with a save of the world, starts the app and opens the save from its world's page (Saves tab). */
    /** The host's account (membership and credits), which a played voice has read again. */
    private lateinit var host: CooldownViewModel

    private fun openCanvas(email: String): Timeline {
        AppLaunch.signIn(email)
        val timeline = synchronized(server.store) {
            val user = server.store.sessions.getValue(AppInitializer.apiService!!.accessToken!!).userId
            val world = server.store.worlds.values.first { it.title == title }
            Timeline("t_" + email.substringBefore('@'), user, world, 1, System.currentTimeMillis()).also {
                it.opening = "The gate of the ashen keep stands open before you."
                it.initialized = true
                server.store.timelines[it.id] = it
            }
        }
        host = ViewModelProvider(AppLaunch.launch())[CooldownViewModel::class.java]
        compose.onNodeWithText("Saves").performClick()
        waitForText(title)
        compose.onNodeWithText(title).performClick()
        reopen()
        return timeline
    }

    /** From the world's page, the save's canvas. */
    private fun reopen() {
        click(text(R.string.detail_continue))
        waitUntil { shows(text(R.string.canvas_action_voice)) }
    }

    @Test
    fun aPickedVoiceIsStreamedThenPlayedFromItsReadyFile() {
        val id = openCanvas("voice@example.com").id
        // The settings' voice picker: the first male voice, kept for the app's language (en).
        click(text(R.string.canvas_settings))
        click(text(R.string.voice_male) + " 1")
        assertEquals(2, prefs.getInt("canvas_voice_slot_en", 0))
        Espresso.pressBack()
        waitUntil { !shows(text(R.string.advset_ai_assist)) }

        // No file yet: the opening is read through the stream into an AudioTrack, no MediaPlayer.
        var players = 0
        ShadowMediaPlayer.setCreateListener { _, _ -> players++ }
        val key = "$id-0-zh_male_wennuanahu_uranus_bigtts"
        val readBefore = host.lastSentAt
        click(text(R.string.canvas_action_voice))
        waitUntil { synchronized(server.store) { key in server.store.voices } && VoicePlayer.shared.stateFor(0) == PlaybackState.IDLE }
        assertEquals(0, players)
        waitUntil { host.lastSentAt > readBefore }

        // Now the server has the file: MediaPlayer plays it to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${server.baseUrl}/media/voice/$key.wav"), ShadowMediaPlayer.MediaInfo(2000, 10))
        click(text(R.string.canvas_action_voice))
        waitUntil { VoicePlayer.shared.stateFor(0) == PlaybackState.PLAYING }
        waitUntil { VoicePlayer.shared.stateFor(0) == PlaybackState.IDLE }
        assertEquals(1, players)
        assertNull(VoicePlayer.shared.messageRes.value)
    }

    @Test
    fun aVoiceOrImageRefusedForCreditsTellsWhyEachTimeAndNotOnReopening() {
        val timeline = openCanvas("media-refused@example.com")
        synchronized(server.store) { server.store.users.values.single { it.id == timeline.userId }.credits = 0 }
        for ((action, reason) in listOf(R.string.canvas_action_voice to R.string.canvas_voice_failed_credits, R.string.canvas_image_action to R.string.err_insufficient_credits)) {
            repeat(2) {
                click(text(action))
                waitUntil { exactly(text(reason)) }
                // A tap on the message dismisses it.
                compose.onNodeWithText(text(reason)).performClick()
                waitUntil { !exactly(text(reason)) }
            }
        }
        Espresso.pressBack()
        reopen()
        AppLaunch.idle(500)
        assertFalse(exactly(text(R.string.canvas_voice_failed_credits)))
    }

    @Test
    fun aSceneImageIsPaintedViewedSavedAndDeleted() {
        val id = openCanvas("image@example.com").id
        click(text(R.string.canvas_image_action))
        waitUntil { shows(text(R.string.canvas_image_loading)) }
        waitUntil { !shows(text(R.string.canvas_image_loading)) }
        val asset = synchronized(server.store) { server.store.assets.values.single { it.timelineId == id } }
        val image = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)

        // The viewer saves it to Downloads.
        compose.onAllNodes(hasClickAction() and hasAnyChild(image), useUnmergedTree = true)[0].performClick()
        click(text(R.string.canvas_image_save))
        assertEquals(text(R.string.canvas_image_download_started), ShadowToast.getTextOfLatestToast())
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = (0L..1L).firstNotNullOf { downloads.getRequest(it) }
        assertEquals("${server.baseUrl}/media/image/${asset.id}.png", shadowOf(request).uri.toString())

        // And deletes it.
        click(text(R.string.canvas_image_delete))
        waitUntil { asset.deleted }
        waitUntil { compose.onAllNodes(image, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun readingSettingsAreKeptAcrossReopening() {
        openCanvas("settings@example.com")
        click(text(R.string.canvas_settings))
        click(text(R.string.font_level_large))
        compose.onAllNodes(isToggleable())[0].performClick()
        Espresso.pressBack()
        click("Flash")
        // The tier's name and cost come from the server's catalog.
        waitUntil { shows("Pro \ud83d\udc8e") }
        compose.onNode(hasText("Pro \ud83d\udc8e", substring = true)).performClick()
        waitUntil { exactly("Pro") }

        // Back to the world's page, and into the save again.
        click("\u2039")
        reopen()
        waitUntil { exactly("Pro") }
        click(text(R.string.canvas_settings))
        waitUntil { shows(text(R.string.advset_ai_assist)) }
        compose.onAllNodes(isToggleable())[0].assertIsOff()
        assertEquals(SettingsTab.LARGE.ordinal, prefs.getInt("canvas_font_level", -1))
    }

    @Test
    fun voiceErrorsMapToTheirMessages() {
        val id = newTimeline("voice-errors@example.com")
        val player = VoicePlayer.shared
        player.bind(app, id) {}
        // Nothing to read at a turn that does not exist.
        player.play(7)
        waitUntil { player.messageRes.value != null }
        assertEquals(R.string.canvas_voice_failed_empty, player.messageRes.value)
        // No credits for a new voice.
        synchronized(server.store) { server.store.users.values.single { it.id == server.store.timelines.getValue(id).userId }.credits = 0 }
        player.messageRes.value = null
        player.play(0)
        waitUntil { player.messageRes.value != null }
        assertEquals(R.string.canvas_voice_failed_credits, player.messageRes.value)
    }

    @Test
    fun anImageOfAnOldSaveIsRefusedAndAPendingOneIsDroppedAfterItsLimit() {
        val old = newTimeline("image-rules@example.com")
        val vm = CanvasViewModel(repository, old)
        waitUntil { vm.hasContent() }
        newTimeline(null)
        vm.generateImage()
        waitUntil { vm.errorDetail.value != null }
        assertEquals(text(R.string.err_timeline_image_locked), vm.errorDetail.value)
        assertFalse(vm.messages.any { it is Image })

        // An image that never gets ready is polled 30 times, 2 s apart, then dropped.
        server.imageDelayMs = 600_000
        val latestId = newTimeline(null)
        val latest = CanvasViewModel(repository, latestId)
        waitUntil { latest.hasContent() }
        latest.generateImage()
        waitUntil { synchronized(server.store) { server.store.assets.values.any { it.timelineId == latestId } } }
        repeat(62) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(30) }
        waitUntil { latest.errorDetail.value != null }
        assertEquals(text(R.string.canvas_image_timeout), latest.errorDetail.value)
        assertFalse(latest.messages.any { it is Image })
    }
}
