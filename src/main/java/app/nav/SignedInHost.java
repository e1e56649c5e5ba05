package app.nav;

import ai.zalbemex.meeto.android.data.network.UserDto;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The signed-in shell under the name the auth gate calls, with its explicit composer: it is
 * mainContent of MainScreen.kt.
 */
public final class SignedInHost {
    private SignedInHost() {
    }

    public static void Content(WorldRepository repository, Function0<Unit> onSignOut, UserDto user,
                               Function1<? super UserDto, Unit> onUserUpdated, Modifier modifier,
                               Composer composer, int changed) {
        MainScreenKt.mainContent(repository, onSignOut, user, onUserUpdated, modifier, composer, changed);
    }
}
