package app.auth

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import ai.zalbemex.meeto.android.MainActivity
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import stubs.User
import stubs.obj
import androidx.test.core.app.ActivityScenario
import api.ApiClient
import app.session.AppInitializer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-in from the app's start (RogueApp, MainActivity) against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : StartsApp() {
    @After
    fun resetResend() {
        AppLaunch.server.otpResendMs = 60_000
    }

    private fun text(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    private fun launch() {
        MainActivity.lastLanguageTag = null
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(text(R.string.auth_start))
    }

    /** Start, e-mail, send a code to [email]; returns the code the server sent. */
    private fun requestCode(email: String): String {
        compose.onNodeWithText(text(R.string.auth_start)).performClick()
        waitForText(text(R.string.auth_login_email))
        compose.onNodeWithText(text(R.string.auth_login_email)).performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        compose.onNodeWithText(text(R.string.auth_send_otp)).performClick()
        waitForText(text(R.string.auth_resend_format, 60))
        return AppLaunch.server.store.otps.getValue(email).code
    }

    @Test
    fun newUserSignsInWithACodeAndSetsUpTheProfile() {
        launch()
        val code = requestCode("new@example.com")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(code)
        compose.onNodeWithText(text(R.string.auth_login)).performClick()
        waitForText(text(R.string.registration_title))
        compose.onNodeWithText(text(R.string.settings_gender_female)).performClick()
        compose.onNodeWithText("18-24").performClick()
        compose.onNodeWithText(text(R.string.registration_next)).performClick()
        AppLaunch.server.store.users["u_taken"] = User("u_taken", 0).apply { nickname = "Taken" }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Taken")
        compose.onNodeWithText(text(R.string.registration_done)).performClick()
        waitForText(text(R.string.err_nickname_taken))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Mira")
        compose.onNodeWithText(text(R.string.registration_done)).performClick()
        // The gate opens the signed-in shell.
        waitForText("Saves")
        val user = AppLaunch.server.store.users.values.single { it.nickname == "Mira" }
        assertEquals("female" to "18_24", user.gender to user.ageRange)
        assertNotNull(runBlocking { AppInitializer.apiService!!.api.loadTokens() })
    }

    @Test
    fun aSessionTheServerRefusesSignsOutToTheSignInScreen() {
        AppLaunch.signIn("leaving@example.com")
        MainActivity.lastLanguageTag = null
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("Saves")
        val store = AppLaunch.server.store
        synchronized(store) {
            val user = store.users.values.single { u -> u.identities.any { it.second == "leaving@example.com" } }
            // The refresh token is revoked, and the realtime socket is told the access token expired.
            store.refreshes.values.removeAll { it.userId == user.id }
            AppLaunch.server.realtime.push(user.id, "system.error", obj("code" to "token_expired"))
        }
        waitForText(text(R.string.auth_start))
        assertNull(runBlocking { AppInitializer.apiService!!.api.loadTokens() })
    }

    @Test
    fun anUnreachableServerAndAWrongCodeShowTheirMessages() {
        launch()
        val baseUrl = ApiClient.baseUrl
        ApiClient.baseUrl = "http://127.0.0.1:9"
        compose.onNodeWithText(text(R.string.auth_start)).performClick()
        waitForText(text(R.string.err_network))
        ApiClient.baseUrl = baseUrl
        val code = requestCode("wrong@example.com")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(if (code == "000000") "111111" else "000000")
        compose.onNodeWithText(text(R.string.auth_login)).performClick()
        waitForText(text(R.string.err_otp_invalid))
    }

    @Test
    fun googleSignInThroughTheStandInReachesProfileSetup() {
        launch()
        compose.onNodeWithText(text(R.string.auth_start)).performClick()
        waitForText(text(R.string.auth_social_google))
        compose.onNodeWithText(text(R.string.auth_social_google)).performClick()
        waitForText(text(R.string.registration_title))
    }

    @Test
    fun phoneKeepsElevenDigitsCodeSixAndTheResendCountsDown() {
        AppLaunch.server.otpResendMs = 2_000
        launch()
        compose.onNodeWithText(text(R.string.auth_start)).performClick()
        waitForText(text(R.string.auth_login_phone))
        compose.onNodeWithText(text(R.string.auth_login_phone)).performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("+7 (912) 345-67-890")
        fields[0].assert(hasText("79123456789"))
        fields[1].performTextInput("12a34567")
        fields[1].assert(hasText("123456"))
        compose.onNodeWithText(text(R.string.auth_send_otp)).performClick()
        waitForText(text(R.string.auth_resend_format, 2))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithText(text(R.string.auth_resend_format, 1)).assertExists()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithText(text(R.string.auth_send_otp)).assertExists()
    }
}
