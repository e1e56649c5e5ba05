package detail

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ai.zalbemex.meeto.android.AppLaunch
import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import app.catalog.WorldRepository
import app.nav.CharacterOrHistoryNavigation
import app.nav.NavConfigurator
import app.nav.NavGraphOrFrameFunction
import app.nav.NavigationHandler
import app.nav.ReportNavigation
import app.sync.CooldownViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * World detail and report, signed in against the stub server. The detail route's body
 * (NavRouteContent kind 5) is not built yet, so the detail screen is drawn directly with a real
 * WorldRepository; the report route is the graph's own, opened by the detail's report callback.
 */
@RunWith(RobolectricTestRunner::class)
class WorldDetailTest {
    private val server = StubServer()
    private val worldId = "w_ashen_crown"
    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Before
    fun signIn() = runBlocking {
        server.start()
        ApiClient.baseUrl = server.baseUrl
        val target = "reader@example.com"
        val sent = ApiClient.postRequest("auth.otp.send", mapOf("target" to target, "scene" to "login"))
        val code = ((sent.data as JsonObject)["dev_code"] as JsonPrimitive).content
        val session = ApiClient.postRequest(
            "auth.otp.verify",
            mapOf("target" to target, "code" to code, "scene" to "login", "age_confirmed" to true, "region" to "global"),
        )
        val token = ((session.data as JsonObject)["access_token"] as JsonPrimitive).content
        ApiClient.tokenProvider = { token }
    }

    @After
    fun tearDown() {
        ApiClient.tokenProvider = { null }
        server.close()
        // RogueApp wired the client for this test's start; the next test starts cold.
        AppLaunch.endProcess()
    }

    /** The detail screen in a NavHost beside the app's own graph (report route) and a creation stand-in. */
    private fun showDetail(): () -> NavHostController {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            val graph = NavGraphOrFrameFunction(
                WorldRepository(), nav, CooldownViewModel(), mutableStateOf(emptySet<String>()), UserDto("u1"),
                {}, { _: UserDto -> }, mutableStateOf(null), mutableStateOf(null), 0,
            ) as NavGraphBuilder.() -> Unit
            NavHost(nav, "detail") {
                graph()
                composable("detail") {
                    WorldDetailScreen(
                        WorldRepository(), worldId, { nav.popBackStack() }, CharacterOrHistoryNavigation(nav, worldId, 0),
                        Modifier, NavigationHandler(nav, 12) as (Any?) -> Unit, CharacterOrHistoryNavigation(nav, worldId, 1), ReportNavigation(nav, 0),
                    )
                }
                composable("canvas/{timelineId}") { entry -> Text("canvas ${entry.arguments?.getString("timelineId")}") }
                composable(
                    "character-creation/{worldId}?restart={restart}",
                    listOf(
                        navArgument("worldId", NavConfigurator(4) as NavArgumentBuilder.() -> Unit),
                        navArgument("restart", NavConfigurator(5) as NavArgumentBuilder.() -> Unit),
                    ),
                ) { entry ->
                    Text("creation ${entry.arguments?.getString("worldId")} restart=${entry.arguments?.getBoolean("restart")}")
                }
            }
        }
        compose.waitUntil(5000) { compose.onAllNodes(hasText("The Ashen Crown")).fetchSemanticsNodes().isNotEmpty() }
        return { nav }
    }

    @Test
    fun detailShowsTheServersWorldAndLikeAndFavouriteSurviveAReload() {
        val count = server.store.worlds.getValue(worldId).likeCount
        showDetail()
        compose.onNodeWithText("by ", substring = true).assertExists()
        compose.onNodeWithText("♡ Like $count").performScrollTo().performClick()
        compose.onNodeWithText("♥ Liked ${count + 1}").assertExists()
        compose.waitUntil(5000) { server.store.worlds.getValue(worldId).likeCount == count + 1 }
        val reloaded = runBlocking { WorldRepository().getWorldDetail(worldId) }
        assertTrue(reloaded.isLiked)
        assertEquals(count + 1, reloaded.likeCount)
        compose.onNodeWithText("☆ Favourite").performScrollTo().performClick()
        compose.waitUntil(5000) { runBlocking { WorldRepository().getWorldDetail(worldId).isFaved } }
        compose.onNodeWithText("★ Favourited").assertExists()
    }

    @Test
    fun aFailedLikeIsReverted() {
        val count = server.store.worlds.getValue(worldId).likeCount
        showDetail()
        server.close()
        compose.onNodeWithText("♡ Like $count").performScrollTo().performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("♡ Like $count")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("♥ Liked", substring = true).assertDoesNotExist()
    }

    @Test
    fun myTimelineContinuesAndItsChapterOpensIt() {
        val repository = WorldRepository()
        val timelineId = runBlocking {
            val inputs = repository.getWorldOpening(worldId).inputs.associate { it.key to (it.options.firstOrNull() ?: "Ann") }
            repository.createTimeline(worldId, inputs, false).id
        }
        val nav = showDetail()
        compose.onNodeWithText("Chapter 1", substring = true).performScrollTo().performClick()
        compose.onNodeWithText("canvas $timelineId").assertExists()
        compose.runOnIdle { nav().popBackStack() }
        compose.onNodeWithText("Continue my story").performScrollTo().performClick()
        compose.onNodeWithText("canvas $timelineId").assertExists()
    }

    @Test
    fun newRunAsksThenOpensCharacterCreationWithRestart() {
        showDetail()
        compose.onNodeWithText("New run").performClick()
        compose.onNode(hasText("New run") and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("creation $worldId restart=true").assertExists()
    }

    @Test
    fun aWorldReportIsSubmittedAndTheServerHoldsItsReasonAndTarget() {
        showDetail()
        compose.onNodeWithText("Report").performClick()
        compose.onNodeWithText("The Ashen Crown").assertExists()
        // The submit bar overlays the list's foot, so the reason is chosen by its click action.
        compose.onNodeWithText("Spam").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Submit report").performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Report received")).fetchSemanticsNodes().isNotEmpty() }
        val body = server.store.reports.single().body
        assertTrue(body, "\"reason\":\"spam\"" in body && "\"target_type\":\"world\"" in body && "\"target_id\":\"$worldId\"" in body)
        // Submit another clears the form for a new report.
        compose.onNodeWithText("Submit another").performClick()
        compose.onNodeWithText("Submit report").assertExists()
    }

    @Test
    fun generalReportDetailOverTheLimitIsCut() {
        val nav = showDetail()
        compose.runOnIdle { nav().navigate("report?mode=general") }
        compose.onNodeWithText("Describe the problem (required)").performScrollTo().performTextInput("x".repeat(310))
        compose.onNodeWithText("300/300").assertExists()
    }
}
