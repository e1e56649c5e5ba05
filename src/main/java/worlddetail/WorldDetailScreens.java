package worlddetail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The world editor screen under the route body's call, with its explicit composer: it is
 * WorldDetailScreen of WorldEditorComposables.kt.
 */
public final class WorldDetailScreens {
    private WorldDetailScreens() {
    }

    public static void WorldDetailScreen(WorldRepository repository, String worldId, Function0<Unit> onBack,
                                         Function1<Object, Unit> onSave, Modifier modifier, Composer composer,
                                         int changed) {
        WorldEditorComposables.WorldDetailScreen(repository, worldId, onBack, onSave, modifier, composer, changed, 0);
    }
}
