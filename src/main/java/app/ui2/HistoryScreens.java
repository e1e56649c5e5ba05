package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The history route under the name its body (RouteContentLambda kind 0) calls, with its explicit
 * composer: it is HomeScreen of app/ui2/HistoryUi.kt.
 */
public final class HistoryScreens {
    private HistoryScreens() {
    }

    public static void HomeScreen(WorldRepository repository, String timelineId, int at, Function0<Unit> onBack,
                                  Function0<Unit> onOpened, Modifier modifier, Composer composer, int changed) {
        HistoryUiKt.HomeScreen(repository, timelineId, at, onBack, onOpened, modifier, composer, changed);
    }
}
