/*
 * Fills a d1.h_2 list scope with one row per item and, when hasMore is true, a trailing footer
 * row, in one of two forms chosen by an integer kind. The constructor taking a function for
 * onLoadMore sets kind 0, which renders rows through ListItemLambda and adds a LoadMoreItemLambda
 * footer. The constructor taking an Int? sets kind 1, which renders rows through
 * HistoryItemContent and adds a MoreItemContent footer.
 */
package app.discover

import app.catalog.MoreItemContent
import app.history.HistoryItemContent
import app.layout.LazyItemsKey
import app.util.ItemIdSelector

/**
 * onLoadMore and footer are stored untyped. In kind 0 both hold functions, while in kind 1 they
 * hold an Int? and a () -> Unit, and invoke casts them back according to kind.
 */
class ListContent private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val hasMore: Boolean,
    private val onLoadMore: Any?,
    private val loadingEnabled: Boolean,
    private val header: () -> Unit,
    private val footer: Function<*>
) : (Any?) -> Unit {

    constructor(
        items: List<Any?>,
        hasMore: Boolean,
        onLoadMore: Int?,
        header: () -> Unit,
        footer: () -> Unit,
        loadingEnabled: Boolean
    ) : this(1, items, hasMore, onLoadMore, loadingEnabled, header, footer)

    constructor(
        items: List<Any?>,
        hasMore: Boolean,
        onLoadMore: (Any?) -> Unit,
        footer: (Any?) -> Unit,
        loadingEnabled: Boolean,
        header: () -> Unit
    ) : this(0, items, hasMore, onLoadMore, loadingEnabled, header, footer)

    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val content: (Any?) -> Unit = onLoadMore as (Any?) -> Unit
                val footerContent: (Any?) -> Unit = footer as (Any?) -> Unit
                scope as d1.h_2
                // Rows here are keyed through ItemIdSelector, whereas the kind 1 branch passes a
                // null key.
                scope.a0(
                    items.size,
                    LazyItemsKey(ItemIdSelector(8), 24, items),
                    ListIndexLambda(items, 1),
                    e2.f_2(
                        -632812321,
                        ListItemLambda(items, content, footerContent, 0),
                        true
                    )
                )
                if (hasMore) {
                    // In this branch it is header, not footer, that is handed to the load-more row
                    // as its callback.
                    d1.h_2.Z(
                        scope,
                        null,
                        e2.f_2(
                            1021046667,
                            LoadMoreItemLambda(loadingEnabled, header, 1),
                            true
                        ),
                        3
                    )
                }
            }

            else -> {
                val content = onLoadMore as Int?
                val footerContent = footer as () -> Unit
                scope as d1.h_2
                // hasMore is passed into each history row as well as deciding whether the footer
                // row is added below.
                scope.a0(
                    items.size,
                    null,
                    ListIndexLambda(items, 10),
                    e2.f_2(
                        -1091073711,
                        HistoryItemContent(items, items, hasMore, content, header),
                        true
                    )
                )
                if (hasMore) {
                    val moreItem = MoreItemContent(items, footerContent, loadingEnabled)
                    // The footer row is registered under the fixed key "more", and it receives the
                    // items, the footer callback and loadingEnabled.
                    d1.h_2.Z(
                        scope,
                        "more",
                        e2.f_2(-1050850299, moreItem, true),
                        2
                    )
                }
            }
        }
    }
}
