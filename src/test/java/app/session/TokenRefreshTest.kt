package app.session

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import ai.zalbemex.meeto.android.MainActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An expired access token is refreshed (POST auth.refresh) and the call repeated, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest : StartsApp() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun rewire() {
            // Screen tests before this one leave the client wired by their own start.
            AppLaunch.endProcess()
        }
    }

    @After
    fun resetTtl() {
        AppLaunch.server.accessTtlMs = 2 * 3600_000L
    }

    private val startText get() = RuntimeEnvironment.getApplication().getString(R.string.auth_start)

    /** Signs [email] in with a code from a first start, then closes that start; returns the stored tokens. */
    private fun signInAndClose(email: String): Tokens {
        MainActivity.lastLanguageTag = null
        val first = ActivityScenario.launch(MainActivity::class.java)
        val service = AppInitializer.apiService!!
        val tokens = runBlocking {
            service.sendOtp(email)
            service.verifyOtp(email, AppLaunch.server.store.otps.getValue(email).code, false)
            service.api.loadTokens()!!
        }
        first.close()
        // What the next start holds comes from storage only.
        service.accessToken = null
        return tokens
    }

    private fun startAgainSignedIn() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(5_000) { AppInitializer.apiService!!.accessToken != null }
        AppLaunch.idle(1_000)
        assertTrue(compose.onAllNodesWithText(startText).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnce() {
        AppLaunch.server.accessTtlMs = 1
        val tokens = signInAndClose("expired@example.com")
        AppLaunch.server.accessTtlMs = 2 * 3600_000L
        startAgainSignedIn()
        val now = runBlocking { AppInitializer.apiService!!.api.loadTokens()!! }
        assertNotEquals(tokens.refreshToken, now.refreshToken)
        assertEquals(setOf(now.refreshToken), AppLaunch.server.store.refreshes.keys.filter { it == now.refreshToken || it == tokens.refreshToken }.toSet())
    }
}
