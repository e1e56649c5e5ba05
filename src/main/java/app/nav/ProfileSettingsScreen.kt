/*
 * Renders the profile settings destination. When invoked with the route's content scope,
 * back-stack entry and composer, it starts a load effect on the view model and derives a tier
 * label from the membership state. It then reads credits, code, contact and ICP number from state
 * holders and passes them, with remembered navigation callbacks, into SettingsScreen. Each
 * callback is cached in the composer's slot table inside its own replace group. Because these
 * states are read during composition, a change in any of them recomposes the screen.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import ai.zalbemex.meeto.android.data.network.AppContactDto
import ai.zalbemex.meeto.android.data.network.MembershipDto
import ai.zalbemex.meeto.android.data.network.UserDto
import ai.weic.rogue.R

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import app.catalog.WorldRepository
import app.settings.SettingsScreens.SettingsScreen
import app.sync.CooldownViewModel
import app.ui.common.ComposeHelpers

import androidx.compose.runtime.State

/** Destination content of the profile settings route. */
class ProfileSettingsScreen(
    val viewModel: CooldownViewModel,
    val navController: WorldRepository,
    val user: UserDto,
    val navigator: NavController,
    val onBack: () -> Unit,
    val onEdit: (UserDto) -> Unit,
    val contactState: State<AppContactDto?>,
    val icpNumberState: State<String?>,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        values: AnimatedContentScope,
        key: NavBackStackEntry,
        c: Composer,
        comp: Int,
    ) {
        // Each callback below is remembered and only rebuilt when its captured instance changes.
        c.startReplaceGroup(-1215609380)
        // changedInstance compares viewModel by identity with the value recorded at the last
        // composition. Together with the Composer.Empty check on first composition, this creates a
        // new LoadCoroutine only when needed instead of on every recomposition.
        val viewModelChanged = c.changedInstance(viewModel)
        var loadEffect = c.rememberedValue()
        val empty = Composer.Empty
        if (viewModelChanged || loadEffect === empty) {
            loadEffect = LoadCoroutine(viewModel, null, 1)
            c.updateRememberedValue(loadEffect)
        }
        c.endReplaceGroup()
        // The key is Unit, which never differs between recompositions, so recomposing alone does
        // not give the effect a new key.
        RouteEffects.LaunchedEffect(Unit, loadEffect as (Any?, Any?) -> Any?, c)
        val freeLabel = ComposeHelpers.stringResource(R.string.settings_tier_free, c)
        // Null while membershipState holds no value. A "free" status shows the localized free label
        // instead of tierName.
        val tierLabel = (viewModel.membershipState.value as MembershipDto?)?.let { m ->
            if (m.status == "free") freeLabel else m.tierName
        }
        // Reading .value on these State holders during composition makes a later change to any of
        // them recompose this screen.
        val credits = viewModel.creditsState.value
        val codePro = viewModel.codeState.value
        val contact = contactState.value
        val icpNumber = icpNumberState.value
        c.startReplaceGroup(-1215587095)
        val oauthChanged = c.changedInstance(navigator)
        var onOpenOauth = c.rememberedValue()
        if (oauthChanged || onOpenOauth === empty) {
            onOpenOauth = NavigationHandler(navigator, 6)
            c.updateRememberedValue(onOpenOauth)
        }
        c.endReplaceGroup()
        c.startReplaceGroup(-1215576463)
        val twoFactorChanged = c.changedInstance(navigator)
        var onOpenTwoFactor = c.rememberedValue()
        if (twoFactorChanged || onOpenTwoFactor === empty) {
            onOpenTwoFactor = NavigationAction(navigator, 8)
            c.updateRememberedValue(onOpenTwoFactor)
        }
        c.endReplaceGroup()
        c.startReplaceGroup(-1215572386)
        val adventuresChanged = c.changedInstance(navigator)
        var onOpenOfficialAdventures = c.rememberedValue()
        if (adventuresChanged || onOpenOfficialAdventures === empty) {
            onOpenOfficialAdventures = NavigationAction(navigator, 9)
            c.updateRememberedValue(onOpenOfficialAdventures)
        }
        c.endReplaceGroup()
        // onBack is given for two of the callback parameters, and the remembered values are cast
        // to the function types SettingsScreen takes.
        SettingsScreen(
            navController,
            user,
            credits,
            tierLabel,
            codePro,
            contact,
            icpNumber,
            onOpenOauth as (Any?) -> Unit,
            onBack,
            onEdit,
            onBack,
            onOpenTwoFactor as () -> Unit,
            onOpenOfficialAdventures as () -> Unit,
            Modifier.fillMaxSize(),
            c,
            0,
        )
    }

}
