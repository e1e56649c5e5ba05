package app.discover;

import ai.zalbemex.meeto.android.model.World;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * DiscoverUi.kt's composables under the names the older discover lambdas call, with their explicit
 * composer: showWorldCard is WorldRow.
 */
public final class DiscoverUi {
    private DiscoverUi() {
    }

    public static void showWorldCard(World world, Function0<Unit> onOpen, Function0<Unit> onPlay, Composer composer, int changed) {
        DiscoverUiKt.WorldRow(world, onOpen, onPlay, composer, changed);
    }
}
