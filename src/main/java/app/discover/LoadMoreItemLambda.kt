package app.discover

import ai.weic.rogue.R
import common.ComposeHelpers
import core.Unit
import functions.Action0
import functions.ComposeContent3
import helpers.ComposeOutlines
import lazygrid.LazyGridItemScope
import lazylist.LazyItemScope
import lazystaggered.LazyStaggeredGridItemScope
import material.TextKt
import node.NodeSetters
import runtime.Composer
import runtime.Updater
import app.ui.theme.ColorPalette
import theme.Fonts
import theme.TextStyles
import ui.Alignments
import ui.ComposedModifier
import ui.ModifierCompanion
import widgets.BoxKt

/**
 * Four bodies chosen by caseIndex: grid item, list item, list text row and staggered grid item.
 * All of them show the loading and onLoadMore state.
 */
class LoadMoreItemLambda(
    @JvmField val loading: Boolean,
    @JvmField val onLoadMore: Action0<*>?,
    @JvmField val caseIndex: Int,
) : ComposeContent3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = ModifierCompanion.INSTANCE
        val unit = Unit.INSTANCE
        return when (caseIndex) {
            0 -> {
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skipping needs bit 16 set and bit 1 clear in changed. The scope is never
                // compared.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    DiscoverUi.LoadMoreButton(loading, onLoadMore, composer, 0)
                }
                unit
            }

            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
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
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Clickable full-width row, disabled while loading
                    val modifier = androidx.compose.foundation.a_2.e(
                        6,
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.d_2.c(companion, 1.0f),
                            0.0f,
                            12f,
                            1,
                        ),
                        null,
                        onLoadMore,
                        !loading,
                    )
                    // The node setup below matches the other box layouts: create on insertion,
                    // otherwise reuse, then set the policy, locals, key hash and modifier.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignments.TopStart, false)
                    val keyHash = Updater.currentCompositeKeyHash(composer)
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifier.materializeModifier(modifier, composer)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    Updater.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    // The key hash is written only when inserting, or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, NodeSetters.SetModifier, composer)
                    val text: String
                    // Each branch has its own replace group, so the string lookup keeps a stable
                    // slot when loading flips.
                    if (loading) {
                        composer.startReplaceGroup(1475352478)
                        text = ComposeHelpers.stringResource(R.string.saves_loading, composer)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1475354656)
                        text = ComposeHelpers.stringResource(R.string.saves_load_more, composer)
                        composer.endGroup(false)
                    }
                    val baseStyle = TextStyles.Base
                    val style = TextStyles.styled(Fonts.Body, null, 6)
                    TextKt.Text(text, null, ColorPalette.TextPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 65530)
                    composer.endGroup(true)
                }
                unit
            }

            else -> {
                val scope = p1 as LazyStaggeredGridItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This mirrors case 2 with other group keys, so a change to one row belongs in
                    // both.
                    val modifier = androidx.compose.foundation.a_2.e(
                        6,
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.d_2.c(companion, 1.0f),
                            0.0f,
                            12f,
                            1,
                        ),
                        null,
                        onLoadMore,
                        !loading,
                    )
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignments.TopStart, false)
                    val keyHash = Updater.currentCompositeKeyHash(composer)
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifier.materializeModifier(modifier, composer)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    Updater.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, NodeSetters.SetModifier, composer)
                    val text: String
                    // When loading is true, the row shows the loading string and the click stays
                    // disabled. When it is false, it shows the load more string.
                    if (loading) {
                        composer.startReplaceGroup(740561676)
                        text = ComposeHelpers.stringResource(R.string.saves_loading, composer)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(740563854)
                        text = ComposeHelpers.stringResource(R.string.saves_load_more, composer)
                        composer.endGroup(false)
                    }
                    val baseStyle = TextStyles.Base
                    val style = TextStyles.styled(Fonts.Body, null, 6)
                    TextKt.Text(text, null, ColorPalette.TextPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 65530)
                    composer.endGroup(true)
                }
                unit
            }
        }
    }
}
