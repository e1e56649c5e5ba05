/*
 * Fills a lazy layout scope with one entry per item, then adds an optional load-more footer, using
 * one of three layouts chosen by an integer kind that is fixed at construction. The constructor
 * that takes an x0_2 state always picks kind 2, and the other constructor takes the kind from its
 * caller. When invoked, it casts the scope to the receiver type of the chosen layout. It then
 * registers the item count, a key, ListIndexLambda and a row-content lambda, and appends a footer
 * bound to enabled and callback only when hasFooter is true.
 */
package app.discover

import app.core.ItemKeySelector
import app.layout.LazyItemsKey
import app.lists.LazyItemsKey2
import app.model.CellKeySelector
import app.model.RowKeySelector
import app.saves.ui.ListContentHolder
import w1.x0_2

/**
 * content holds either a (Any?) -> Unit row renderer or an x0_2 state, and which one invoke reads
 * depends on kind, so the two must agree or the cast in invoke throws ClassCastException.
 */
class GridContent private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val hasFooter: Boolean,
    private val content: Any?,
    private val enabled: Boolean,
    private val callback: () -> Unit
) : (Any?) -> Unit {

    /**
     * kind must be 0 or 1 for this constructor, because any other value sends invoke to the branch
     * that casts content to x0_2.
     */
    constructor(
        items: List<Any?>,
        hasFooter: Boolean,
        content: (Any?) -> Unit,
        enabled: Boolean,
        callback: () -> Unit,
        kind: Int
    ) : this(kind, items, hasFooter, content, enabled, callback)

    /**
     * Always selects the grid branch, which is the only branch that reads content as x0_2.
     */
    constructor(
        items: List<Any?>,
        hasFooter: Boolean,
        enabled: Boolean,
        callback: () -> Unit,
        state: x0_2
    ) : this(2, items, hasFooter, state, enabled, callback)

    /**
     * scope must already be the receiver type the chosen branch casts it to (g1.d_2, d1.h_2 or
     * e1.j_2), otherwise the cast throws.
     */
    override fun invoke(scope: Any?) {
        when (kind) {
            // Staggered grid
            0 -> {
                val content = content as (Any?) -> Unit
                val r = scope as g1.d_2
                // Registers items.size entries in one call, and each entry resolves its key and
                // index through the same items list. With an empty list, zero entries are
                // registered, but the footer can still be added after them.
                r.a.b(
                    items.size,
                    g1.c_2(
                        LazyItemsKey(ItemKeySelector(14, 0.toByte()), 23, items),
                        ListIndexLambda(items, 0),
                        null,
                        e2.f_2(284833944, WorldItemLambda(0, items, content), true)
                    )
                )
                // The footer is registered after the items, so it always sits at the end, and with
                // hasFooter false nothing follows the last item.
                if (hasFooter) {
                    g1.d_2.Z(
                        r,
                        e2.f_2(
                            -457706830,
                            LoadMoreItemLambda(enabled, callback, 0),
                            true
                        )
                    )
                }
            }

            // Column
            1 -> {
                val content = content as (Any?) -> Unit
                val r = scope as d1.h_2
                r.a0(
                    items.size,
                    LazyItemsKey2(RowKeySelector(12), 7, items),
                    ListIndexLambda(items, 7),
                    e2.f_2(
                        -632812321,
                        WorldItemLambda(3, items, content),
                        true
                    )
                )
                if (hasFooter)
                    d1.h_2.Z(
                        r,
                        null,
                        e2.f_2(
                            1836932948,
                            LoadMoreItemLambda(enabled, callback, 2),
                            true
                        ), 3
                    )
            }

            // Grid
            else -> {
                val content = content as x0_2
                val r = scope as e1.j_2
                // Unlike the other two branches, which hand only items and content to
                // WorldItemLambda, this one gives ListContentHolder items twice along with
                // hasFooter, enabled, callback and the state.
                r.b.b(
                    items.size,
                    e1.h_2(
                        LazyItemsKey2(CellKeySelector(15), 8, items),
                        e1.i_2.u,
                        ListIndexLambda(items, 8),
                        e2.f_2(
                            1229287273,
                            ListContentHolder(items, hasFooter, enabled, items, callback, content),
                            true
                        )
                    )
                )
                // The footer is a separate batch with a count of exactly 1 and a null key,
                // registered after the item batch.
                if (hasFooter) {
                    r.b.b(
                        1,
                        e1.h_2(
                            null,
                            e1.i_2.u,
                            e1.p_2(1, 3),
                            e2.f_2(
                                -34608120,
                                d1.g_2(
                                    e2.f_2(
                                        -908422228,
                                        LoadMoreItemLambda(enabled, callback, 3),
                                        true
                                    ),
                                    1
                                ),
                                true
                            )
                        )
                    )
                }
            }
        }
    }
}
