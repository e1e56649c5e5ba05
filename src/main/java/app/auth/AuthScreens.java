package app.auth;

import ai.zalbemex.meeto.android.data.network.UserDto;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.session.AppBootstrap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The sign-in and registration screens under the names the auth gate calls, with its explicit
 * composer: they are authContent and registrationContent of AuthScreens.kt.
 */
public final class AuthScreens {
    private AuthScreens() {
    }

    public static void LoginScreen(Function2<? super UserDto, ? super Boolean, Unit> onLoginEvent,
                                   AuthViewModel controller, AppBootstrap handlers, Modifier modifier,
                                   Composer composer, int changed) {
        AuthScreensKt.authContent(onLoginEvent, controller, handlers, modifier, composer, changed);
    }

    public static void RegistrationScreen(UserDto user, Function1<? super UserDto, Unit> onRegistered,
                                          Modifier modifier, Composer composer, int changed) {
        AuthScreensKt.registrationContent(user, onRegistered, modifier, composer, changed);
    }
}
