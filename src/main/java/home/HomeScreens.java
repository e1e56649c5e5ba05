package home;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import app.model.SaveItem;
import app.saves.ui.SavesScreenKtKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The saves screen under the name the "saves" route body (NavRouteContent kind 0) calls, with its
 * explicit composer: it is showSavesScreen of app/saves/ui/SavesScreenKt.kt.
 */
public final class HomeScreens {
    private HomeScreens() {
    }

    /**
     * The route hands a navigation that takes the world id (NavigationHandler kind 5); a save is
     * opened by its world id, and a blank one opens nothing (as MappedInvoker kind 4 does).
     */
    public static void HomeScreen(WorldRepository repository, Function1 onOpenDetail, Function0 onGoHome,
                                  Modifier modifier, Composer composer, int changed) {
        Function1<SaveItem, Unit> onOpen = save -> {
            if (!save.getWorldId().isBlank()) onOpenDetail.invoke(save.getWorldId());
            return Unit.INSTANCE;
        };
        SavesScreenKtKt.showSavesScreen(repository, onOpen, onGoHome, modifier, composer, changed);
    }
}
