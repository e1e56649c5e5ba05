package app.lore;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The lore route under the name its body (RouteContentLambda kind 1) calls, with its explicit
 * composer: it is LoreUi.LoreRoute.
 */
public final class LoreScreens {
    private LoreScreens() {
    }

    public static void LoreRoute(WorldRepository repository, String timelineId, Function0<Unit> onOpened,
                                 Function0<Unit> onBack, Modifier modifier, Composer composer, int changed) {
        LoreUi.LoreRoute(repository, timelineId, onOpened, onBack, modifier, composer, changed);
    }
}
