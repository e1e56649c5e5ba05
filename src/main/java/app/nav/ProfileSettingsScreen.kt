package app.nav

import ai.zalbemex.meeto.android.data.network.AppContactDto
import ai.zalbemex.meeto.android.data.network.UserDto
import ai.weic.rogue.R

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import app.catalog.WorldRepository
import app.settings.SettingsScreen
import app.sync.CooldownViewModel
import app.ui.common.ComposeHelpers

import w1.m2_2

/** Destination content of the profile settings route. */
class ProfileSettingsScreen(
    val viewModel: CooldownViewModel,
    val navController: WorldRepository,
    val user: UserDto,
    val navigator: NavController,
    val onBack: () -> Unit,
    val onEdit: (String) -> Unit,
    val contactState: m2_2<AppContactDto?>,
    val icpNumberState: m2_2<String?>,
) : (v0.g_2, NavBackStackEntry, w1.p_2, Int) -> Unit {
    /**
     * Runs on every composition. Each remembered callback sits in its own c0/q(false) group, so
     * its slot is read back at the same position each time.
     */
    override fun invoke(
        values: v0.g_2,
        key: NavBackStackEntry,
        c: w1.p_2,
        comp: Int,
    ) {
        // Each callback below is remembered and only rebuilt when its captured instance changes.
        c.c0(-1215609380)
        val viewModelChanged = c.h(viewModel)
        var loadEffect = app.sync.Q()
        val empty = w1.l_2.a
        // A new effect is built on the first composition, when the slot is still empty, or when
        // the viewModel instance differs from the remembered one.
        if (viewModelChanged || loadEffect === empty) {
            loadEffect = ViewModelEffect(viewModel, null, 1)
            c.n0(loadEffect)
        }
        c.q(false)
        // The effect is keyed on Unit, not on an argument of the entry.
        w1.w_2.g(Unit, loadEffect as (Any?, Any?) -> Any?, c)
        val freeLabel = ComposeHelpers.stringResource(R.string.settings_tier_free, c)
        // Null while emailState holds no value. A "free" status shows the localized free label
        // instead of tierName.
        val tierLabel = viewModel.emailState.value?.let { m ->
            if (m.status == "free") freeLabel else m.tierName
        }
        val phone = viewModel.phoneState.value
        val codePro = viewModel.codeState.value
        val contact = contactState.value
        val icpNumber = icpNumberState.value
        c.c0(-1215587095)
        val oauthChanged = c.h(navigator)
        var onOpenOauth = app.sync.Q()
        if (oauthChanged || onOpenOauth === empty) {
            onOpenOauth = NavigationHandler(navigator, 6)
            c.n0(onOpenOauth)
        }
        c.q(false)
        c.c0(-1215576463)
        val twoFactorChanged = c.h(navigator)
        var onOpenTwoFactor = app.sync.Q()
        if (twoFactorChanged || onOpenTwoFactor === empty) {
            onOpenTwoFactor = NavigationAction(navigator, 8)
            c.n0(onOpenTwoFactor)
        }
        c.q(false)
        c.c0(-1215572386)
        val adventuresChanged = c.h(navigator)
        var onOpenOfficialAdventures = app.sync.Q()
        if (adventuresChanged || onOpenOfficialAdventures === empty) {
            onOpenOfficialAdventures = NavigationAction(navigator, 9)
            c.n0(onOpenOfficialAdventures)
        }
        c.q(false)
        // onBack is passed for two parameters, so both of those slots run the same back action.
        SettingsScreen(
            navController,
            user,
            phone,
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
            androidx.compose.foundation.layout.d_2.c,
            c,
            0,
        )
    }

}
