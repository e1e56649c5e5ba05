package rewards

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.AppLaunch
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.catalog.RemoteApiClient
import app.session.AppInitializer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.User

/**
 * The rules under the rewards screen (a refused claim, the ad cap, a failed load and its retry),
 * drawn directly on the real clients against the stub server, signed in with a one-time code
 * through ApiService. The job itself runs from the app's start in RewardsRouteTest.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppLaunch.server
        }
    }

    val compose = createComposeRule()

    /** The compose rule's host activity is not in the app's manifest. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    /** A test run before may leave the client wired to its own, closed server: wire it afresh. */
    @Before
    fun startProcess() {
        AppLaunch.endProcess()
        AppInitializer.initialize(ApplicationProvider.getApplicationContext())
    }

    @After
    fun endProcess() = AppLaunch.endProcess()

    private fun text(id: Int, vararg args: Any) = ApplicationProvider.getApplicationContext<Application>().getString(id, *args)

    private fun waitFor(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Signs [email] in with the code the server sent; returns the server's user. */
    private fun signIn(email: String): User {
        val service = AppInitializer.apiService!!
        runBlocking {
            service.sendOtp(email)
            service.verifyOtp(email, AppLaunch.server.store.otps.getValue(email).code, false)
        }
        return AppLaunch.server.store.users.values.single { user -> user.identities.any { it.second == email } }
    }

    private fun showScreen(onClaimed: () -> Unit = {}) = compose.setContent {
        RewardsScreen({}, onClaimed, "", {}, Modifier)
    }

    @Test
    fun aClaimMadeElsewhereFirstIsRefusedWithItsMessage() {
        val user = signIn("twice@example.com")
        showScreen()
        waitFor(text(R.string.rewards_claim_format))
        runBlocking { RemoteApiClient().claimDailyReward("other-device") }
        compose.onNodeWithText(text(R.string.rewards_claim_format)).performScrollTo().performClick()
        // The refusal changes no text on the screen, only the toast.
        val end = System.currentTimeMillis() + 5_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            compose.waitForIdle()
        }
        assertEquals(text(R.string.err_reward_already_claimed), ShadowToast.getTextOfLatestToast())
        assertEquals(110, user.credits)
    }

    @Test
    fun aWatchedAdRaisesTheBalanceUntilTheDailyCap() {
        val user = signIn("ads@example.com")
        showScreen()
        val watch = text(R.string.rewards_watch_ad, 5)
        waitFor(watch)
        for (watched in 1..5) {
            compose.onNodeWithText(watch).performScrollTo().performClick()
            waitFor(text(R.string.rewards_watch_ad_count, watched, 5))
        }
        compose.onNodeWithText("125").assertExists()
        compose.onNodeWithText(watch).performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(125 to 5, user.credits to user.adUsed)
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryLoadsTheCalendar() {
        showScreen()
        waitFor(text(R.string.rewards_retry))
        signIn("retry@example.com")
        compose.onNodeWithText(text(R.string.rewards_retry)).performClick()
        waitFor(text(R.string.rewards_day_format, 1))
    }
}
