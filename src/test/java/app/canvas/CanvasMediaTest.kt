package app.canvas

import ai.weic.rogue.R
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import api.ApiClient
import app.catalog.WorldRepository
import app.model.Image
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubs.StubServer
import java.time.Duration

/**
 * The canvas's voices, scene images and reading settings against the stub server, signed in with a
 * one-time code; the shell does not open `canvas/<id>` yet, so the screen is composed directly.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasMediaTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StubServer()
    private val repository = WorldRepository()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private lateinit var worldId: String
    private var played = 0
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @Before
    fun signIn() = runBlocking {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        server.start()
        server.openingDelayMs = 0
        ApiClient.baseUrl = server.baseUrl
        val target = "listener@example.com"
        val code = (ApiClient.postRequest("auth.otp.send", mapOf("target" to target, "scene" to "login")).data as JsonObject)["dev_code"] as JsonPrimitive
        val session = ApiClient.postRequest(
            "auth.otp.verify",
            mapOf("target" to target, "code" to code.content, "scene" to "login", "age_confirmed" to true, "region" to "global"),
        )
        val token = ((session.data as JsonObject)["access_token"] as JsonPrimitive).content
        ApiClient.tokenProvider = { token }
        worldId = repository.getHomeFeed(null, null, true).recommended.first().worldId
    }

    @After
    fun tearDown() {
        VoicePlayer.shared.release()
        ApiClient.tokenProvider = { null }
        ApiClient.baseUrl = ""
        server.close()
    }

    private fun newTimeline(): String = runBlocking {
        val inputs = repository.getWorldOpening(worldId).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
        repository.createTimeline(worldId, inputs, true).id
    }

    private fun text(id: Int) = app.getString(id)

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    private fun shows(part: String) = compose.onAllNodes(hasText(part, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    private fun exactly(label: String) = compose.onAllNodes(hasText(label), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    private fun click(label: String) {
        // Larger text can push the action bar below the story list's window.
        waitUntil { shows(label) || runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(label)) }.isSuccess }
        // In the story list it scrolls into view; sheets and dialogs don't scroll.
        compose.onNodeWithText(label).apply { runCatching { performScrollTo() } }.performClick()
    }

    private fun open(timelineId: String) {
        scenario?.close()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                CanvasScreen(
                    repository, timelineId, {}, {}, {}, false, {}, {}, {}, { played++ }, {}, null, Modifier,
                    currentComposer, 0,
                )
            }
        }
        waitUntil { shows(text(R.string.canvas_action_voice)) }
    }

    private fun voiceKey(id: String, speaker: String) = "$id-0-$speaker"

    @Test
    fun aPickedVoiceIsStreamedThenPlayedFromItsReadyFile() {
        val id = newTimeline()
        open(id)
        // The settings' voice picker: the first male voice, kept for the app's language (en).
        click(text(R.string.canvas_settings))
        click(text(R.string.voice_male) + " 1")
        assertEquals(2, prefs.getInt("canvas_voice_slot_en", 0))
        androidx.test.espresso.Espresso.pressBack()
        waitUntil { !shows(text(R.string.advset_ai_assist)) }

        // No file yet: the turn is read through the stream into an AudioTrack.
        val speaker = "zh_male_wennuanahu_uranus_bigtts"
        click(text(R.string.canvas_action_voice))
        waitUntil { voiceKey(id, speaker) in server.store.voices && VoicePlayer.shared.stateFor(0) == PlaybackState.PLAYING }
        VoicePlayer.shared.release()

        // Now the server has the file: MediaPlayer plays it to its end.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("${server.baseUrl}/media/voice/${voiceKey(id, speaker)}.wav"),
            ShadowMediaPlayer.MediaInfo(300, 10),
        )
        click(text(R.string.canvas_action_voice))
        waitUntil { VoicePlayer.shared.stateFor(0) == PlaybackState.PLAYING }
        waitUntil { played == 1 && VoicePlayer.shared.stateFor(0) == PlaybackState.IDLE }
    }

    @Test
    fun aSceneImageIsPaintedViewedSavedAndDeleted() {
        val id = newTimeline()
        open(id)
        click(text(R.string.canvas_image_action))
        waitUntil { shows(text(R.string.canvas_image_loading)) }
        waitUntil { !shows(text(R.string.canvas_image_loading)) }
        val asset = server.store.assets.values.single { it.timelineId == id }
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
        val id = newTimeline()
        open(id)
        click(text(R.string.canvas_settings))
        click(text(R.string.font_level_large))
        compose.onAllNodes(isToggleable())[0].performClick()
        androidx.test.espresso.Espresso.pressBack()
        click("flash")
        // The tier's name and cost come from the server's catalog.
        waitUntil { shows("Pro \ud83d\udc8e") }
        compose.onNode(hasText("Pro \ud83d\udc8e", substring = true)).performClick()
        waitUntil { exactly("pro") }
        assertEquals("pro", prefs.getString("canvas_model_tier", null))

        open(id)
        assertTrue(exactly("pro"))
        click(text(R.string.canvas_settings))
        waitUntil { shows(text(R.string.advset_ai_assist)) }
        compose.onAllNodes(isToggleable())[0].assertIsOff()
        assertEquals(SettingsTab.LARGE.ordinal, prefs.getInt("canvas_font_level", -1))
    }

    @Test
    fun voiceErrorsMapToTheirMessages() {
        val id = newTimeline()
        val player = VoicePlayer.shared
        player.bind(app, id) {}
        // Nothing to read at a turn that does not exist.
        player.play(7)
        waitUntil { player.messageRes.value != null }
        assertEquals(R.string.canvas_voice_failed_empty, player.messageRes.value)
        // No credits for a new voice.
        server.store.users.values.forEach { it.credits = 0 }
        player.messageRes.value = null
        player.play(0)
        waitUntil { player.messageRes.value != null }
        assertEquals(R.string.canvas_voice_failed_credits, player.messageRes.value)
    }

    @Test
    fun anImageOfAnOldSaveIsRefusedAndAPendingOneIsDroppedAfterItsLimit() {
        val old = newTimeline()
        val vm = CanvasViewModel(repository, old)
        waitUntil { vm.hasContent() }
        newTimeline()
        vm.generateImage()
        waitUntil { vm.errorDetail.value != null }
        assertEquals(text(R.string.err_timeline_image_locked), vm.errorDetail.value)
        assertFalse(vm.messages.any { it is Image })

        // An image that never gets ready is polled 30 times, 2 s apart, then dropped.
        server.imageDelayMs = 600_000
        val latest = CanvasViewModel(repository, newTimeline())
        waitUntil { latest.hasContent() }
        latest.generateImage()
        waitUntil { server.store.assets.isNotEmpty() }
        repeat(62) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(30) }
        waitUntil { latest.errorDetail.value != null }
        assertEquals(text(R.string.canvas_image_timeout), latest.errorDetail.value)
        assertFalse(latest.messages.any { it is Image })
    }
}
