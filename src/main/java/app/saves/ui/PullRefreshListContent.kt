/*
 * Composes the images tab's list inside a pull-to-refresh container from the view model's image
 * list, more flag and loading state. It gives showImages remembered loadMore and deleteImage
 * references, plus a saveImage reference.
 */
package app.saves.ui

import androidx.compose.runtime.Composer
import app.model.UserImage
import app.saves.ui.SavesScreens.showImages

class PullRefreshListContent(
    val viewModel: SavesViewModel,
    val padding: Float,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val p4 = p2 as Composer
        val intValue = (p3 as Number).toInt()
        // The body is skipped when the caller's bits report no change and the composer is
        // skipping.
        if ((intValue and 0x11) == 16 && p4.skipping) {
            p4.skipToGroupEnd()
        } else {
            val vm = viewModel;
            val list = vm.imageList;
            val booleanValue = vm.imagesHasMore.value;
            val loading = vm.isLoading;
            p4.startReplaceGroup(1_780_969_610);
            val h = p4.changedInstance(vm);
            var o3 = p4.rememberedValue();
            val o = Composer.Empty;
            if (h || o3 == o) {
                o3 = vm::loadMore;
                p4.updateRememberedValue(o3);
            }
            val loadMore = o3 as () -> Unit;
            p4.endReplaceGroup();
            p4.startReplaceGroup(1_780_971_181);
            // deleteImage is a suspend function, so it is held as a two-argument function taking
            // the image and a continuation.
            val h1 = p4.changedInstance(vm);
            var o4 = p4.rememberedValue();
            if (h1 || o4 == o) {
                o4 = vm::deleteImage;
                p4.updateRememberedValue(o4);
            }
            val onDelete = o4 as (Any?, Any?) -> Any?;
            p4.endReplaceGroup();
            showImages(list, booleanValue, loading, padding, loadMore, vm::saveImage, onDelete, p4, 0);
        }
        return Unit;
    }
}
