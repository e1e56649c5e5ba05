package app.canvas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

/**
 * Implements Function1<LazyListScope, Unit> so an instance can be passed directly as a LazyColumn
 * content block.
 */
private class ChatLazyColumnContent(
    val state: CanvasViewModel,
    val selection: MutableState<Set<String>>,
    val onAction: (app.gamemgr.model.ChatMessage) -> Unit,
    val onRetry: () -> Unit,
    val callbacks: GameScreenCallbacks,
    val onStop: () -> Unit,
    val compact: Boolean,
    val onEdit: () -> Unit,
    private val focusedIndex: Int?,
    private val inputExpanded: MutableState<Boolean>,
    private val focusRequested: MutableState<Boolean>,
    private val imeBottomDp: MutableState<Dp>,
    private val actionBarMenuExpanded: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val barInputText: MutableState<String>,
    private val onEndingAction: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * The item list is rebuilt from state on every invocation. The sticky headers below are
     * emitted after the messages, in the order written.
     */
    override fun invoke(scope: LazyListScope) {
        val endingState = state.endingState
        val items = state.buildItems()
        val bubbles = state.messages
        scope.items(
            items.size,
            key = { "${items[it].key.first}-${items[it].key.second}-${items[it].key.third}" },
            contentType = { items[it].contentType },
        ) { index ->
            IndexedContent(index, items, state, selection)
        }
        // The streaming tail is added under a fixed key, outside the keyed message items.
        val notice = state.notice
        if (notice != null) {
            // The separator appears only while a notice exists and the status is active.
            if (state.notice != null && state.status?.isActiveState == true) {
                scope.stickyHeader(key = "stream-tail-sep") {
                    SeparatorContent()
                }
            }
            scope.stickyHeader(key = "stream-tail") {
                StreamTailContent(notice, state, selection)
            }
        }
        // Either a rate limit or a pending notice counts as a notice. This hides the inline input
        // bar even when it is expanded.
        val hasNotice = state.isLimited || state.notice != null
        val ending = endingState.value
        // Without an ending, a history that cannot be sent to shows either the read-only bar or the action bar.
        if (ending == null && !state.canSend && bubbles.isNotEmpty()) {
            if (state.isLocked) {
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
                if (inputExpanded.value && !hasNotice) {
                    stickyInputBar(scope)
                }
            }
        }
        // The ending bar is always emitted when an ending is set. The voice header before it is
        // added only if there are messages.
        if (ending != null) {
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

    private fun stickyInputBar(scope: LazyListScope) {
        scope.stickyHeader(key = "inlineinput") {
            InputBarContent(state, focusRequester, onRetry, barInputText, focusRequested, inputExpanded)
        }
    }

}
