package profile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import app.discover.DiscoverUiKt;
import ai.zalbemex.meeto.android.model.World;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The discover screen under the name the "discover" route body (NavRouteContent kind 4) calls,
 * with its explicit composer: it is DiscoverScreen of app/discover/DiscoverUi.kt.
 */
public final class ProfileScreens {
    private ProfileScreens() {
    }

    /**
     * The route hands navigations that take the world id (NavigationHandler kinds 9 and 10); the
     * screen calls back with the world.
     */
    public static void ProfileScreen(WorldRepository repository, Function0 onBack, Function1 onOpenDetail,
                                     Function1 onPlay, Modifier modifier, Composer composer, int changed) {
        Function1<World, Unit> openDetail = world -> {
            onOpenDetail.invoke(world.getWorldId());
            return Unit.INSTANCE;
        };
        Function1<World, Unit> play = world -> {
            onPlay.invoke(world.getWorldId());
            return Unit.INSTANCE;
        };
        DiscoverUiKt.DiscoverScreen(repository, onBack, openDetail, play, modifier, composer, changed);
    }
}
