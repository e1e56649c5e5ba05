package profile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.catalog.WorldRepository;
import app.discover.DiscoverUiKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The discover screen under the name the "discover" route body (NavRouteContent kind 4) calls,
 * with its explicit composer: it is DiscoverScreen of app/discover/DiscoverUi.kt.
 */
public final class ProfileScreens {
    private ProfileScreens() {
    }

    public static void ProfileScreen(WorldRepository repository, Function0 onBack, Function1 onOpenDetail,
                                     Function1 onPlay, Modifier modifier, Composer composer, int changed) {
        DiscoverUiKt.DiscoverScreen(repository, onBack, onOpenDetail, onPlay, modifier, composer, changed);
    }
}
