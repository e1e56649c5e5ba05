package app.discover;

import ai.zalbemex.meeto.android.model.World;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;

/**
 * DiscoverUi.kt's composables under the names the older discover lambdas call, with their explicit
 * composer: showWorldCard is WorldRow, showText CenteredMessage, showErrorState ErrorState, showWorldList
 * WorldList; LoadMoreButton is itself.
 */
public final class DiscoverUi {
    private DiscoverUi() {
    }

    public static void showWorldCard(World world, Function0<Unit> onOpen, Function0<Unit> onPlay, Composer composer, int changed) {
        DiscoverUiKt.WorldRow(world, onOpen, onPlay, composer, changed);
    }

    public static void showText(String message, Composer composer, int changed) {
        DiscoverUiKt.CenteredMessage(message, composer, changed);
    }

    public static void showErrorState(String message, Function0<Unit> onRetry, Composer composer, int changed) {
        DiscoverUiKt.ErrorState(message, onRetry, composer, changed);
    }

    public static void showWorldList(List<World> worlds, DiscoverViewMode viewMode, boolean hasMore, boolean loading, float bottomInset,
                                     Function0<Unit> onLoadMore, Function1 onOpenDetail, Function1 onPlay, Composer composer, int changed) {
        DiscoverUiKt.WorldList(worlds, viewMode, hasMore, loading, bottomInset, onLoadMore, onOpenDetail, onPlay, composer, changed);
    }

    public static void LoadMoreButton(boolean loading, Function0 onLoadMore, Composer composer, int changed) {
        DiscoverUiKt.LoadMoreButton(loading, onLoadMore, composer, changed);
    }
}
