package home;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import app.saves.ui.SavesScreenKtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The saves screen under the name the "saves" route body (NavRouteContent kind 0) calls, with its
 * explicit composer: it is showSavesScreen of app/saves/ui/SavesScreenKt.kt.
 */
public final class HomeScreens {
    private HomeScreens() {
    }

    public static void HomeScreen(WorldRepository repository, Function1 onOpenDetail, Function0 onGoHome,
                                  Modifier modifier, Composer composer, int changed) {
        SavesScreenKtKt.showSavesScreen(repository, onOpenDetail, onGoHome, modifier, composer, changed);
    }
}
