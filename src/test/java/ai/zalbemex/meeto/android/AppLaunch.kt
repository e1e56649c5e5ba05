package ai.zalbemex.meeto.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import api.ApiClient
import app.session.AppInitializer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import java.io.File
import java.time.Duration

/** Starts the app as the host does (manifest, RogueApp, MainActivity) against the stub server. */
object AppLaunch {
    /** One stub server for the test JVM; the base-URL setting points the app at it. */
    val server: StubServer by lazy {
        StubServer().apply {
            start()
            System.setProperty("rogue.apiBase", baseUrl)
        }
    }

    fun launch(): MainActivity {
        // Animations off, as on a device with them removed: the sign-in screen's endless embers
        // would otherwise draw a frame each looper millisecond.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Signs [email] in with a one-time code through the app's own client, which stores the tokens
     * as the sign-in screen does; the next [launch] restores the session and opens the signed-in
     * shell. The test class must start [server] before the app is made (a @BeforeClass: [StartsApp]).
     */
    fun signIn(email: String) = runBlocking {
        val service = AppInitializer.apiService!!
        service.verifyOtp(email, service.sendOtp(email).devCode!!, true)
    }

    /**
     * Signs [email] in on the plain client against [baseUrl], for tests that draw one screen
     * without the app's start; returns the access token, which the client then sends.
     */
    fun signInClient(baseUrl: String, email: String): String = runBlocking {
        ApiClient.baseUrl = baseUrl
        val sent = ApiClient.postRequest("auth.otp.send", mapOf("target" to email, "scene" to "login"))
        val code = ((sent.data as JsonObject)["dev_code"] as JsonPrimitive).content
        val session = ApiClient.postRequest(
            "auth.otp.verify",
            mapOf("target" to email, "code" to code, "scene" to "login", "age_confirmed" to true, "region" to "global"),
        )
        val token = ((session.data as JsonObject)["access_token"] as JsonPrimitive).content
        ApiClient.tokenProvider = { token }
        token
    }

    /**
     * Drops the process-wide client state after a test, so the next test's RogueApp wires it again
     * as on a cold start (Robolectric keeps statics between tests).
     */
    fun endProcess() {
        AppInitializer.apiService = null
        AppInitializer.bootstrap = null
        ApiClient.baseUrl = ""
        ApiClient.clientInfo = null
    }

    /** Removes the worlds made by [email]'s account, so later tests see the seeded feed alone. */
    fun dropWorldsOf(email: String) {
        synchronized(server.store) {
            val user = server.store.users.values.firstOrNull { u -> u.identities.any { it.second == email } }
            server.store.worlds.values.removeAll { it.authorId == user?.id }
        }
    }

    /** Runs the main looper for [millis], letting background work (session restore) finish. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The texts of the window's composition, in semantics order. */
    fun texts(activity: MainActivity): List<String> =
        composeRoots(activity.window.decorView).flatMap { root ->
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            }
        }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Writes the window to target/screenshots/[name]. */
    fun screenshot(activity: MainActivity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return File("target/screenshots/$name").apply {
            parentFile.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/**
 * A test class that starts the app: the stub server once per sandbox, before RogueApp is made; a
 * compose rule over the app's windows; [AppLaunch.endProcess] after each test; waits of [waitMs].
 */
abstract class StartsApp(private val waitMs: Long = 10_000) {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppLaunch.server
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    val server get() = AppLaunch.server

    @After
    fun endProcess() = AppLaunch.endProcess()

    /** Waits, running the main looper (where the server's answers arrive) and the composition, until [done]. */
    fun waitUntil(done: () -> Boolean) = compose.waitUntil(waitMs) { AppLaunch.idle(100); compose.waitForIdle(); done() }

    fun waitForText(text: String, substring: Boolean = false) = waitUntil { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
