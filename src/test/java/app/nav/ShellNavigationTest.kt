package app.nav

import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.data.network.UserDto
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.catalog.WorldRepository
import app.sync.CooldownViewModel
import app.ui.common.ComposeHelpers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The graph builder and the route rules the shell rests on. Only the coming_soon body compiles so
 * far; the tab and detail rules run on plain test destinations.
 */
@RunWith(RobolectricTestRunner::class)
class ShellNavigationTest {
    val compose = createComposeRule()

    /** The compose rule's host activity is not in the app's manifest. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    /** The app's start (RogueApp) runs for each test; its client state must not reach the next test. */
    @After
    fun endProcess() = AppLaunch.endProcess()

    @Test
    fun theGraphBuilderRegistersComingSoonWithItsText() {
        compose.setContent {
            val nav = rememberNavController()
            val graph = NavGraphOrFrameFunction(
                WorldRepository(), nav, CooldownViewModel(), mutableStateOf(emptySet<String>()), UserDto("u1"),
                {}, { _: UserDto -> }, mutableStateOf(null), mutableStateOf(null), 0,
            ) as NavGraphBuilder.() -> Unit
            NavHost(nav, "coming_soon", builder = graph)
        }
        compose.onNodeWithText("Coming soon").assertExists()
    }

    @Test
    fun aTabOpensItsRouteAndBackReturnsToHome() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "home") {
                for (route in tabRoutes) composable(route) { Text("route $route") }
            }
            ComposeHelpers.TabSelector(MainTab.Home, NavigationHandler(nav, 0) as (MainTab) -> Unit, {}, 64f, androidx.compose.ui.Modifier)
        }
        compose.onNodeWithText("Saves").performClick()
        compose.onNodeWithText("route saves").assertExists()
        // A second tap does not stack a second copy: one back returns home.
        compose.onNodeWithText("Saves").performClick()
        compose.runOnIdle { nav.popBackStack() }
        compose.onNodeWithText("route home").assertExists()
    }

    @Test
    fun aDetailRouteCarriesItsWorldIdAndABlankIdAsUnderscore() {
        lateinit var nav: NavHostController
        val seen = mutableListOf<String?>()
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "coming_soon") {
                composable("coming_soon") {}
                composable(
                    "detail/{worldId}",
                    listOf(navArgument("worldId", NavConfigurator(0) as NavArgumentBuilder.() -> Unit)),
                ) { entry -> seen += entry.arguments?.getString("worldId") }
            }
        }
        compose.runOnIdle { NavigationHandler(nav, 2).invoke("w 1/2") }
        compose.runOnIdle { NavigationHandler(nav, 2).invoke("  ") }
        compose.waitForIdle()
        assertEquals(listOf("w 1/2", "_"), seen.distinct())
    }
}
