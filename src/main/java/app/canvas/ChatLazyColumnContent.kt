/*
 * Fills a lazy chat list from the view model: keyed message items first, then sticky headers for
 * the streaming tail, then either the read-only bar or the action and input bars, or else the
 * ending bars. The class is passed where a LazyListScope builder is expected. Each invoke rebuilds
 * the list from the current state, so the header order follows the call order below.
 */
package app.canvas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.lore.LoreUi

internal class ChatLazyColumnContent(
    val state: CanvasViewModel,
    val selection: MutableState<SettingsTab>,
    val onAction: (Int) -> Unit,
    val onRetry: () -> Unit,
    val callbacks: VoicePlayer,
    val onStop: () -> Unit,
    val compact: Boolean,
    val onEdit: () -> Unit,
    private val focusedIndex: Int?,
    private val inputExpanded: MutableState<Boolean>,
    private val focusRequested: MutableState<String>,
    private val imeBottomDp: MutableState<Boolean>,
    private val actionBarMenuExpanded: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val barInputText: MutableState<Boolean>,
    private val onEndingAction: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val endingState = state.endingState
        val items = state.buildItems()
        val bubbles = state.messages
        // Compose requires every key in a lazy list to be unique, so buildItems must not yield
        // duplicates or clash with the fixed header keys added below, such as "ending".
        scope.items(
            items.size,
            key = { items[it].key },
            contentType = { items[it].javaClass.simpleName },
        ) { index ->
            IndexedContent(index, items, state, selection)
        }
        // The streaming tail is added under a fixed key, outside the keyed message items.
        val notice = state.getNotice()
        if (notice != null) {
            // The separator also needs an active pending message; with a notice but no such
            // message, only the tail header is added.
            if (state.getNotice() != null && state.pendingMessage?.let { LoreUi.isActiveState(it) } == true) {
                scope.stickyHeader(key = "stream-tail-sep") {
                    SeparatorContent()
                }
            }
            scope.stickyHeader(key = "stream-tail") {
                StreamTailContent(notice, state, selection)
            }
        }
        // Either a turn in progress or a pending notice counts as a notice. This hides the inline
        // input bar.
        val hasNotice = state.isLimited() || state.getNotice() != null
        // Read once so both branches below see the same ending. A non-null ending rules out the
        // bars branch, which requires ending == null.
        val ending = endingState.value
        // Without an ending, a history that cannot be sent to shows either the read-only bar or the action bar.
        if (ending == null && !state.isLoading() && bubbles.isNotEmpty()) {
            if (state.isLocked()) {
                scope.stickyHeader(key = "ro-history") {
                    HistoryBarContent(onAction, state)
                }
            } else {
                scope.stickyHeader(key = "actbar") {
                    TrailingContent(
                        hasNotice,
                        onRetry,
                        state,
                        callbacks,
                        onAction,
                        onStop,
                        compact,
                        onEdit,
                        focusedIndex,
                        inputExpanded,
                        focusRequested,
                        imeBottomDp,
                        actionBarMenuExpanded,
                    )
                }
                // When the action bar is shown but isLimited is true, the inline input bar is
                // dropped and only the action bar remains.
                if (!hasNotice) {
                    stickyInputBar(scope)
                }
            }
        }
        if (ending != null) {
            // With an empty history, only the ending bar is added.
            if (bubbles.isNotEmpty()) {
                scope.stickyHeader(key = "ending-voice") {
                    EndingVoiceContent(callbacks, state)
                }
            }
            scope.stickyHeader(key = "ending") {
                EndingBarContent(state, ending, onEndingAction, onAction)
            }
        }
    }

    /**
     * Called only from the action-bar branch, after the "actbar" header, so the input bar sits
     * below it.
     */
    private fun stickyInputBar(scope: LazyListScope) {
        scope.stickyHeader(key = "inlineinput") {
            InputBarContent(state, focusRequester, onRetry, barInputText, focusRequested, inputExpanded)
        }
    }

}
