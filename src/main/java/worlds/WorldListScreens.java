package worlds;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import app.home.HomeComponents;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The home feed under the name the "home" route body (NavRouteContent kind 2) calls, with its
 * explicit composer: it is HomeComponents.showHomeScreen of app/home/HomeComponents.kt.
 */
public final class WorldListScreens {
    private WorldListScreens() {
    }

    public static void WorldListScreen(WorldRepository repository, Function1 onWorldClick, Function1 onPlayClick,
                                       Function0 onSearchClick, Function1 onDraftClick, Function0 onMoreSavesClick,
                                       Function0 onRewardsClick, Modifier modifier, Composer composer, int changed) {
        HomeComponents.INSTANCE.showHomeScreen(repository, onWorldClick, onPlayClick, onSearchClick, onDraftClick,
                onMoreSavesClick, onRewardsClick, modifier, composer, changed);
    }
}
