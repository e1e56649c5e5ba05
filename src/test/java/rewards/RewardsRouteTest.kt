package rewards

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.StartsApp
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.session.AppInitializer
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rewards from the app's start: home's rewards button, the calendar, the claim and an ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class RewardsRouteTest : StartsApp() {
    /** A test run before may leave the client wired to its own, closed server: wire it afresh. */
    @Before
    fun startProcess() {
        AppLaunch.endProcess()
        AppInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun homesRewardsButtonOpensTheCalendarWhereTodaysClaimAndAWatchedAdRaiseTheBalance() {
        AppLaunch.signIn("route-rewards@example.com")
        val activity = AppLaunch.launch()
        waitForText("Saves")
        // Home's top row ends with two round icon buttons, search then rewards.
        val iconButtons = SemanticsMatcher("an icon button") {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.boundsInRoot.height < 60 * it.layoutInfo.density.density
        }
        val top: (Rect) -> Boolean = { it.top < 120 * activity.resources.displayMetrics.density }
        val rewardsButton = compose.onAllNodes(iconButtons).fetchSemanticsNodes().filter { top(it.boundsInRoot) }.maxBy { it.boundsInRoot.left }
        compose.onAllNodes(SemanticsMatcher("the rewards button") { it.id == rewardsButton.id })[0].performClick()
        waitForText("Day 7")
        compose.onNodeWithText("100").assertExists()
        compose.onNodeWithText("Claim today's reward").performScrollTo().performClick()
        waitForText("Claimed today")
        compose.onNodeWithText("110").assertExists()
        compose.onNodeWithText("Watch an ad +5").performScrollTo().performClick()
        waitForText("Ads watched today: 1/5")
        compose.onNodeWithText("115").assertExists()
        val user = synchronized(AppLaunch.server.store) {
            AppLaunch.server.store.users.values.single { u -> u.identities.any { it.second == "route-rewards@example.com" } }
        }
        assertEquals(115 to 1, user.credits to user.adUsed)
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Saves")
    }
}
