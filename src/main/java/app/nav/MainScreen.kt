package app.nav

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.catalog.WorldRepository
import app.dispatch.RealtimeClient
import app.session.AppInitializer
import app.session.RealtimeConfig
import app.session.SessionState
import app.sync.CooldownViewModel
import app.ui.common.ComposeHelpers
import kotlinx.coroutines.delay

/** The bottom tabs of the signed-in shell; NavigationHandler kind 0 maps each to its route. */
enum class MainTab { Home, Saves, Profile }

/** The routes the bottom tabs open; the tab selector shows only on these. */
@JvmField
val tabRoutes: Set<String> = setOf("home", "saves", "profile")

/**
 * The signed-in shell (the auth gate's SignedIn branch): the navigation host over the graph that
 * NavGraphOrFrameFunction kind 0 builds, starting at "home", with the tab selector under the tab
 * routes. [onSignOut] and [onUserUpdated] are handed to the profile route.
 */
@Composable
fun mainContent(
    repository: WorldRepository,
    onSignOut: () -> Unit,
    user: UserDto,
    onUserUpdated: (UserDto) -> Unit,
    modifier: Modifier,
) {
    val navController = rememberNavController()
    val cooldown: CooldownViewModel = viewModel { CooldownViewModel() }
    val signOut = rememberUpdatedState(onSignOut)
    val userUpdated = rememberUpdatedState(onUserUpdated)
    val session = remember(cooldown) { SessionState(cooldown, signOut, userUpdated) }
    // The realtime client runs while the shell's lifecycle is started.
    val realtime = remember(session) { RealtimeClient(session, RealtimeConfig()) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, realtime) {
        val observer = BackDispatchObserver(cooldown, 0, realtime)
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            realtime.shutdown()
        }
    }
    // The app config's contact and ICP number, for the profile route.
    val contact = produceState<Any?>(null) { AppInitializer.bootstrap?.let { loadAppConfigValue(0, this, it) } }
    val icpNumber = produceState<Any?>(null) { AppInitializer.bootstrap?.let { loadAppConfigValue(1, this, it) } }
    val graph = remember(repository, navController, cooldown, user) {
        NavGraphOrFrameFunction(
            repository, navController, cooldown, session.newLoreTimelines, user, onSignOut, onUserUpdated, contact, icpNumber, 0,
        ) as NavGraphBuilder.() -> Unit
    }
    val entry by navController.currentBackStackEntryAsState()
    val route = entry?.destination?.route
    Scaffold(
        modifier = modifier,
        bottomBar = {
            if (route in tabRoutes) {
                val current = when (route) {
                    "saves" -> MainTab.Saves
                    "profile" -> MainTab.Profile
                    else -> MainTab.Home
                }
                ComposeHelpers.TabSelector(
                    current,
                    NavigationHandler(navController, 0) as (MainTab) -> Unit,
                    NavigationAction(navController, 0) as () -> Unit,
                    64f,
                    Modifier,
                )
            }
        },
    ) { padding ->
        NavHost(navController, "home", Modifier.padding(padding).fillMaxSize(), builder = graph)
    }
    // A server toast (realtime toast.show) shows over the shell for its duration, then clears
    // unless a newer one replaced it.
    session.toastState.value?.let { toast ->
        Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.TopCenter) {
            Text(
                toast.message,
                color = MaterialTheme.colorScheme.inverseOnSurface,
                modifier = Modifier.background(MaterialTheme.colorScheme.inverseSurface, CircleShape).padding(16.dp, 8.dp),
            )
        }
        LaunchedEffect(toast) {
            delay((toast.durationMs ?: 3000).toLong())
            if (session.toastState.value == toast) session.toastState.value = null
        }
    }
}

/**
 * The round "+" action of the tab selector: a tap calls [onClick], a long press [onLongClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun actionButton(onClick: () -> Unit, onLongClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text("+", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.titleLarge)
    }
}

/** A centred placeholder text for a part that is not there yet (the coming_soon route). */
@Composable
fun comingSoon(text: String) {
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text, style = MaterialTheme.typography.titleMedium)
    }
}
