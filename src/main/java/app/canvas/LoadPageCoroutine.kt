/*
 * Scrolls a lazy list to its last item, using the view model's item count. The kinds differ only
 * on an empty list.
 */
package app.canvas

import androidx.compose.foundation.lazy.LazyListState

internal class LoadPageCoroutine(
    private val kind: Int,
    private val viewModel: CanvasViewModel,
    private val listState: LazyListState,
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                val count = viewModel.itemCount()
                // Kind 0 skips scrolling when the count is 0, while other kinds clamp to index 0,
                // so a count of 0 scrolls to 0 and a count of 5 goes to index 4.
                if (count > 0) {
                    listState.scrollToItem(count - 1)
                }
            }
            else -> {
                listState.scrollToItem((viewModel.itemCount() - 1).coerceAtLeast(0))
            }
        }
    }
}
