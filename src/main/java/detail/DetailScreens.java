package detail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The world detail screen under the route body's call, with its explicit composer: it is
 * WorldDetailScreen of DetailComposables.kt.
 */
public final class DetailScreens {
    private DetailScreens() {
    }

    public static void WorldDetailScreen(WorldRepository repository, String worldId, Function0<Unit> onBack,
                                         Function1<Object, Unit> onStart, Modifier modifier,
                                         Function1<Object, Unit> onOpenTimeline, Function1<Object, Unit> onNewRun,
                                         Function3<Object, Object, Object, Unit> onReport, Composer composer, int changed) {
        DetailComposables.WorldDetailScreen(repository, worldId, onBack, onStart, modifier, onOpenTimeline, onNewRun,
                onReport, composer, changed);
    }
}
