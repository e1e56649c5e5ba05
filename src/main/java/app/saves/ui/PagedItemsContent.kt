/*
 * Composes one cell of a lazily built image list for the item at the given index. Clicking the
 * cell stores that image in listState. When more pages exist, nothing is loading and the index is
 * within four of the end of allItems, it starts an effect that calls onLoadMore. Callbacks are
 * kept in the composer's remembered slots and rebuilt only when their inputs change.
 */
package app.saves.ui

import androidx.compose.runtime.Composer
import app.nav.RouteEffects.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.model.UserImage
import app.saves.ui.SavesScreens.showImageItem
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

class PagedItemsContent(
    val items: List<UserImage>,
    val canLoadMore: Boolean,
    val loading: Boolean,
    val allItems: List<UserImage>,
    val onLoadMore: () -> Unit,
    val listState: MutableState<UserImage?>,
) : Lambda<Any>(4), Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val itemIndex = (p2 as Number).toInt();
        val myComposer = p3 as Composer;
        var changed = (p4 as Number).toInt();
        // If the caller gave no change bits for the first argument, ask the composer and record 4
        // for changed or 2 for unchanged; the next block does the same for the index with 32 and
        // 16.
        if ((changed and 6) == 0) {
            changed = changed or (if (myComposer.changed(p1)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed = changed or (if (myComposer.changed(itemIndex)) 32 else 16)
        }
        // When the change bits show nothing to recompose and the composer is skipping, the whole
        // cell is skipped.
        if (((changed and 147) == 146) && (myComposer.skipping)) {
            myComposer.skipToGroupEnd()
        } else {
            val p0 = this.items[itemIndex];
            myComposer.startReplaceGroup(-1_254_592_270);
            myComposer.startReplaceGroup(-594_659_048);
            val flag = myComposer.changed(p0);
            var flag2 = myComposer.rememberedValue();
            val composer = Composer.Empty;
            // The click lambda is rebuilt only when the item changed or the slot still holds
            // Composer.Empty, meaning nothing has been remembered yet.
            if (flag || (flag2 == composer)) {
                flag2 = { listState.value = p0 };
                myComposer.updateRememberedValue(flag2);
            }
            val a: () -> Unit = flag2 as () -> Unit;
            myComposer.endReplaceGroup();
            showImageItem(p0, a, myComposer, 0);
            myComposer.startReplaceGroup(-594_657_939);
            if (canLoadMore && !loading) {
                // Request the next page once the item is within the last four of the list
                if (itemIndex >= allItems.size - 4) {
                    val size = allItems.size;
                    val index = itemIndex;
                    myComposer.startReplaceGroup(-594_654_729);
                    val x = onLoadMore;

                    val flag3 = myComposer.changed(x);
                    var e = myComposer.rememberedValue();
                    // The block that calls onLoadMore is rebuilt only when onLoadMore itself
                    // changes.
                    if (flag3 || (e == composer)) {
                        val block: suspend CoroutineScope.() -> Unit = { x() };
                        e = block;
                        myComposer.updateRememberedValue(e);
                    }
                    val e2 = e as (Any?, Any?) -> Any?;
                    myComposer.endReplaceGroup();
                    // The list size and index are passed along with the block, so the effect is
                    // tied to the list's length and this cell's position.
                    LaunchedEffect(size, index, e2, myComposer);
                }
            }
            myComposer.endReplaceGroup();
            myComposer.endReplaceGroup();
        }
        return Unit;
    }
}
