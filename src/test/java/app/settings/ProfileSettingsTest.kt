package app.settings

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import ai.zalbemex.meeto.android.MainActivity
import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import identity.DeviceIdentity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.User

/** The profile tab from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ProfileSettingsTest : StartsApp() {
    @After
    fun resetLanguage() {
        MainActivity.lastLanguageTag = null
    }

    private fun text(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    private fun node(text: String): SemanticsNodeInteraction = compose.onNodeWithText(text).performScrollTo()

    private fun user(email: String): User = synchronized(AppLaunch.server.store) {
        AppLaunch.server.store.users.values.first { u -> u.identities.any { it.second == email } }
    }

    /** Signs [email] in with [nickname], starts the app and opens the Profile tab. */
    private fun openProfile(email: String, nickname: String): MainActivity {
        AppLaunch.signIn(email)
        synchronized(AppLaunch.server.store) { user(email).nickname = nickname }
        val activity = AppLaunch.launch()
        compose.onNodeWithText(text(R.string.tab_profile)).performClick()
        waitForText(nickname)
        return activity
    }

    @Test
    fun theProfileShowsTheUserAndANicknameEditReachesTheServerUnlessTaken() {
        openProfile("pro1@example.com", "Ranger")
        waitForText(text(R.string.profile_credits_format, 100))
        compose.onNodeWithText("pro1@example.com").assertExists()
        compose.onNodeWithText(text(R.string.settings_tier_free)).assertExists()
        // The app config's ICP number.
        waitForText("ICP 00000000-1")

        compose.onNode(hasSetTextAction()).performTextReplacement("Wayfarer")
        node(text(R.string.profile_save)).performClick()
        waitUntil { synchronized(AppLaunch.server.store) { user("pro1@example.com").nickname } == "Wayfarer" }

        synchronized(AppLaunch.server.store) { AppLaunch.server.store.users["u_taken"] = User("u_taken", 0).apply { nickname = "Taken" } }
        compose.onNode(hasSetTextAction()).performTextReplacement("taken")
        node(text(R.string.profile_save)).performClick()
        waitForText(text(R.string.err_nickname_taken))
        assertEquals("Wayfarer", synchronized(AppLaunch.server.store) { user("pro1@example.com").nickname })
    }

    @Test
    fun theNotificationSwitchIsKeptOnTheServerAndSwitchesOnWithThePermission() {
        openProfile("pro2@example.com", "Switcher")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        waitUntil { !synchronized(AppLaunch.server.store) { user("pro2@example.com").notifyNewAdventure } }
        // Without the permission, switching on only asks for it.
        compose.onNode(isToggleable()).performClick()
        AppLaunch.idle(500)
        assertFalse(synchronized(AppLaunch.server.store) { user("pro2@example.com").notifyNewAdventure })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.onNode(isToggleable()).performClick()
        waitUntil { synchronized(AppLaunch.server.store) { user("pro2@example.com").notifyNewAdventure } }
    }

    @Test
    fun signOutReturnsToTheSignInScreen() {
        openProfile("pro3@example.com", "Leaver")
        node(text(R.string.profile_sign_out)).performClick()
        waitForText(text(R.string.auth_start))
    }

    @Test
    fun deleteAccountRemovesTheUserOnTheServer() {
        openProfile("pro4@example.com", "Gone")
        val id = synchronized(AppLaunch.server.store) { user("pro4@example.com").id }
        node(text(R.string.profile_delete_account)).performClick()
        compose.onNodeWithText(text(R.string.profile_delete)).performClick()
        waitForText(text(R.string.auth_start))
        assertTrue(synchronized(AppLaunch.server.store) { id !in AppLaunch.server.store.users })
    }

    @Test
    fun feedbackOpensTheGeneralReport() {
        openProfile("pro5@example.com", "Critic")
        node(text(R.string.profile_feedback)).performClick()
        waitForText(text(R.string.report_general_banner))
    }

    @Test
    fun aLanguageChangeRestartsIntoThatLanguage() {
        val activity = openProfile("pro6@example.com", "Polyglot")
        node(text(R.string.settings_language)).performClick()
        node("日本語").performClick()
        AppLaunch.idle(300)
        assertEquals("ja", DeviceIdentity.currentLanguageTag(activity))
        // The activity made again sees the changed tag and starts the app anew, in a fresh task.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull(restart)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("ja", Locale.getDefault().language)
    }
}
