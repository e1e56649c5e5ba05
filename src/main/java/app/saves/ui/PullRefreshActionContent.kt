/*
 * Composes the saves list inside a pull-to-refresh container. It reads the list, the more flag and
 * the loading state from the view model, then hands showSaves a load-more callback and a delete
 * callback. Both callbacks are kept in remembered slots so they stay the same instances between
 * recompositions.
 */
package app.saves.ui

import androidx.compose.runtime.Composer
import app.model.SaveItem
import app.saves.ui.SavesScreens.showSaves

class PullRefreshActionContent(
    val viewModel: SavesViewModel,
    val padding: Float,
    val onDelete: (SaveItem) -> Unit,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val intValue = (p3 as Number).toInt()
        // Skips the body when the caller's bits say nothing changed and the composer allows
        // skipping.
        if ((intValue and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val vm = viewModel
            val list = vm.saveList
            val hasMore = vm.savesHasMore.value
            val loading = vm.isLoading
            composer.startReplaceGroup(1_781_002_058)
            val h = composer.changedInstance(vm)
            var o = composer.rememberedValue()
            val a = Composer.Empty
            // The loadMore reference is rebuilt only for a different view model instance or when
            // nothing is remembered yet.
            if (h || (o == a)) {
                o = vm::loadMore
                composer.updateRememberedValue(o)
            }
            val loadMore: () -> Unit = o as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1_781_003_619)
            val f = composer.changed(onDelete)
            o = composer.rememberedValue()
            // The wrapper follows onDelete: a new onDelete lambda replaces the remembered one.
            if ((f || (o == a))) {
                o = { save: SaveItem -> onDelete(save) }
                composer.updateRememberedValue(o)
            }
            val c: (SaveItem) -> Unit = o as (SaveItem) -> Unit
            composer.endReplaceGroup()
            showSaves(list, hasMore, loading, padding, loadMore, c, composer, 0)
        }
        return Unit
    }
}
