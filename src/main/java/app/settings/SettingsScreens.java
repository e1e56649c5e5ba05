package app.settings;

import ai.zalbemex.meeto.android.data.network.AppContactDto;
import ai.zalbemex.meeto.android.data.network.UserDto;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The settings screen under the name the profile route body (ProfileSettingsScreen) calls, with
 * its explicit composer: it is SettingsScreen of app/settings/SettingsScreen.kt.
 */
public final class SettingsScreens {
    private SettingsScreens() {
    }

    public static void SettingsScreen(WorldRepository repository, UserDto user, Object balance, String tierLabel,
                                      Object dailyRewards, AppContactDto contact, String icpNumber,
                                      Function1<Object, Unit> onOpenWorld, Function0<Unit> onSignOut,
                                      Function1<? super UserDto, Unit> onUserUpdated, Function0<Unit> onAccountDeleted,
                                      Function0<Unit> onOpenRewards, Function0<Unit> onOpenFeedback, Modifier modifier,
                                      Composer composer, int changed) {
        SettingsScreenKt.SettingsScreen(repository, user, balance, tierLabel, dailyRewards, contact, icpNumber,
                onOpenWorld, onSignOut, onUserUpdated, onAccountDeleted, onOpenRewards, onOpenFeedback, modifier,
                composer, changed, 0);
    }
}
