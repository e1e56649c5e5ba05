/*
 * Draws the trailing load-more item for a lazy grid, two lazy lists and a staggered grid, chosen
 * by caseIndex, from the captured loading flag and onLoadMore callback. Each branch takes the item
 * scope, the composer and change flags, and skips when the flags and the composer allow it. Cases
 * 0 and 1 hand all drawing to DiscoverUi.LoadMoreButton. The other two build a clickable
 * full-width box inline that emits a layout node, then a text label whose string resource depends
 * on loading. The two inline branches differ only in scope type and group keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.discover

import app.ui.call
import ai.weic.rogue.R
import app.ui.common.ComposeHelpers
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import app.ui.theme.ColorPalette
import app.ui.theme.FontSizes
import app.ui.theme.TextStyles
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Implements Function3 directly. invoke expects the scope type of the chosen case, a Composer and
 * a Number for the flags, and throws ClassCastException otherwise.
 */
class LoadMoreItemLambda(
    @JvmField val loading: Boolean,
    @JvmField val onLoadMore: Function0<*>?,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier
        val unit = Unit
        return when (caseIndex) {
            0 -> {
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips only when changed has 16 set and 1 clear and the composer is skipping. For
                // example, changed = 16 skips, while 17 or 0 composes. The scope is never used, so
                // its bits are not inspected.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Drawing and click handling for this case are left to LoadMoreButton, which
                    // receives loading and onLoadMore unchanged.
                    DiscoverUi.LoadMoreButton(loading, onLoadMore, composer, 0)
                }
                unit
            }

            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    DiscoverUi.LoadMoreButton(loading, onLoadMore, composer, 0)
                }
                unit
            }

            2 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Clickable full-width row, disabled while loading
                    val modifier = companion.fillMaxWidth(1.0f)
                        .padding(vertical = 12f.dp)
                        .clickable(
                            enabled = !loading,
                            onClick = onLoadMore as () -> Unit,
                        )
                    // Places the single text child at the top start of the box, without passing
                    // minimum constraints down to it.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Reuses the existing layout node on recomposition and creates one from the
                    // factory only while inserting.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is remembered and applied only on insertion or when it differs,
                    // so an unchanged position costs no node update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val text: String
                    // Each string is read inside its own replace group with a distinct key.
                    // Toggling loading therefore swaps the group instead of reusing slots laid out
                    // for the other call.
                    if (loading) {
                        composer.startReplaceGroup(1475352478)
                        text = ComposeHelpers.stringResource(R.string.saves_loading, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1475354656)
                        text = ComposeHelpers.stringResource(R.string.saves_load_more, composer)
                        composer.endReplaceGroup()
                    }
                    val baseStyle = TextStyles.base
                    val style = TextStyles.text(FontSizes.body)
                    // The label uses the body font size in TextPrimary, whichever string was
                    // chosen.
                    composer.call { Text(text, color = ColorPalette.TextPrimary, style = style) }
                    // endNode must come after the text so that the label is emitted as the box's
                    // child.
                    composer.endNode()
                }
                unit
            }

            else -> {
                // Same as the previous branch, but for a staggered grid scope and with its own
                // group keys.
                val scope = p1 as LazyStaggeredGridItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = companion.fillMaxWidth(1.0f)
                        .padding(vertical = 12f.dp)
                        .clickable(
                            enabled = !loading,
                            onClick = onLoadMore as () -> Unit,
                        )
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val text: String
                    if (loading) {
                        composer.startReplaceGroup(740561676)
                        text = ComposeHelpers.stringResource(R.string.saves_loading, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(740563854)
                        text = ComposeHelpers.stringResource(R.string.saves_load_more, composer)
                        composer.endReplaceGroup()
                    }
                    val baseStyle = TextStyles.base
                    val style = TextStyles.text(FontSizes.body)
                    composer.call { Text(text, color = ColorPalette.TextPrimary, style = style) }
                    composer.endNode()
                }
                unit
            }
        }
    }
}
