package app.saves.ui;

import androidx.compose.runtime.Composer;
import app.model.UserImage;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * SavesScreenKt.kt's composables under the names the older saves lambdas call, with their explicit
 * composer: showImageItem is showImageTile, showSaves showSaveList, showImages showImageGrid.
 */
public final class SavesScreens {
    private SavesScreens() {
    }

    public static void showImageItem(UserImage item, Function0<Unit> onClick, Composer composer, int changed) {
        SavesScreenKtKt.showImageTile(item, onClick, composer, changed);
    }

    public static void showSaves(List items, boolean hasMore, boolean loading, float bottomInset, Function0 onLoadMore,
                                 Function1 onOpen, Composer composer, int changed) {
        SavesScreenKtKt.showSaveList(items, hasMore, loading, bottomInset, onLoadMore, onOpen, composer, changed);
    }

    /** The grid's onSave is a suspend function; the view model's saveImage does not suspend. */
    public static void showImages(List images, boolean hasMore, boolean loading, float bottomInset, Function0 onLoadMore,
                                  Function1<UserImage, Unit> onSave, Function2 onDelete, Composer composer, int changed) {
        Function2<UserImage, Object, Object> save = (image, continuation) -> onSave.invoke(image);
        SavesScreenKtKt.showImageGrid(images, hasMore, loading, bottomInset, onLoadMore, save, onDelete, composer, changed);
    }
}
