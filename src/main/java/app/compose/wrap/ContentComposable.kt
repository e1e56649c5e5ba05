/*
 * Renders one of several composable bodies chosen by kind through a single three-argument invoke,
 * which takes an inner composable or a lazy item scope, the Composer and the changed bitmask, and
 * returns Unit. Kinds 0 and 1 emit a Box layout node. That node holds a muted placeholder Text
 * when the text is empty, and the inner composable is then called inside it. Any kind outside 0 to
 * 8 reads like, favorite and count state from a DetailViewModel and passes them, with remembered
 * toggle callbacks, to ActionBar. The constructors only decide which values land in kind, primary
 * and secondary.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose.wrap

import app.ui.call
import ai.zalbemex.meeto.android.RogueApp
import ai.zalbemex.meeto.android.data.network.StoryLoreDto
import ai.weic.rogue.R
import android.content.Context
import detail.ActionBar
import app.detail.DetailViewModel
import app.model.WorldDetail
import app.canvas.CanvasViewModel
import app.canvas.PlaybackState
import app.canvas.VoicePlayer
import app.ui.common.ComposeHelpers
import app.discover.DiscoverUi
import app.ui.theme.ColorPalette
import app.ui.theme.FontSizes
import app.ui.theme.TextStyles
import app.catalog.StringHelpers
import kotlin.reflect.KFunction
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

/**
 * Composable content bodies, selected by [kind].
 *
 * Left out: kind 2 (the R8 composable `l7.u_2` no map identifies, `SharedComposables.baseContent`/
 * `stateContent` no file holds), kind 3 (`FilterSelectAction`, `DiscoverUi.FilterChip`/`chipIcon`),
 * kind 4 (`ComposeHelpers.BackButton`, `R.string.lore_title`), kind 5 (`InputHint`), kinds 6 and 7
 * (`CanvasAction`/`PlaybackAction`, `CanvasScreenKt.ContinueButton`/`PlaybackBar`) and kind 8
 * (`ComposeHelpers.formattedStringResource`): no file holds these; those kinds draw nothing.
 */
class ContentComposable : (Any?, Any?, Any?) -> Any? {
    /**
     * Branch selector: 0 and 1 draw the placeholder box, 2 to 8 draw nothing, and every other
     * value, negatives included, takes the ActionBar branch.
     */
    val kind: Int
    /**
     * The type depends on kind: the placeholder String for kind 0, a TextFieldState for kind 1, a
     * DetailViewModel for the default branch; primary likewise holds the text, the placeholder or
     * a WorldDetail.
     */
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, secondary: Any?, primary: String?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(primary: ComposableLambda?, secondary: ComposableLambda?) {
        kind = 2
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Takes primary as Any?, so this is the overload that can carry a WorldDetail for the default
     * branch; the swapped argument order keeps its signature apart from the first constructor.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * p1 is the inner composable (kinds 0 and 1) or a LazyItemScope (default branch), p2 the
     * Composer and p3 the changed bitmask as a Number; each cast fails with ClassCastException on
     * any other type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 are both clear, the inner bits are filled in: 4 if changedInstance reports
                // inner as changed, otherwise 2.
                if ((changed and 6) == 0) {
                    // Example: p3 = 16 with inner unchanged becomes 16 or 2 = 18, which can skip
                    // below; with inner changed it becomes 20, and 20 and 0x13 = 16, so the body
                    // runs.
                    changed = changed or if (composer.changedInstance(inner)) 4 else 2
                }
                // The masked bits must equal 18 (16 + 2): bits 16 and 2 set and bit 1 clear. Only
                // then does skipToGroupEnd run, provided skipping is also true.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 0 pads only horizontally and pins content top-start; kind 1 pads all
                    // sides and centres content vertically.
                    val modifier = Modifier.fillMaxSize().padding(horizontal = 12f.dp)
                    val alignment = Alignment.TopStart
                    val text = primary as String
                    val placeholder = secondary as String
                    val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // startReusableNode opens a node that must be closed by endNode after inner. Each group is
                    // closed by endReplaceGroup.
                    composer.startReusableNode()
                    // A new node is created only while inserting, on the first composition of this
                    // slot; on recomposition the existing node is reused and only the setters
                    // below update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only on insert or when it differs from
                    // the remembered value, so an unchanged recomposition skips that write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The group is opened whether or not the placeholder shows, so the inner call
                    // after it keeps the same position in the slot table either way.
                    composer.startReplaceGroup(-630977636)
                    // Example: text "" adds the placeholder before the inner content, while "a"
                    // leaves only the inner content.
                    if (text.length == 0) {
                        TextStyles.base
                        val style = TextStyles.text(FontSizes.body)
                        composer.call { Text(placeholder, color = ColorPalette.textMuted, style = style) }
                    }
                    composer.endReplaceGroup()
                    // Only bits 1 to 3 pass on as the inner call's own change flags, e.g. 18 and
                    // 0xe = 2.
                    inner.invoke(composer, changed and 0xe)
                    // Closing here, after inner, makes the placeholder and everything inner emits
                    // children of this one Box node.
                    composer.endNode()
                }
            }
            1 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(inner)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxSize().padding(12f.dp)
                    val alignment = Alignment.CenterStart
                    val field = secondary as TextFieldState
                    val placeholder = primary as String
                    val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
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
                    // A group key different from kind 0's keeps the two branches' slot groups
                    // distinct.
                    composer.startReplaceGroup(672247680)
                    if (field.text.length == 0) {
                        TextStyles.base
                        val style = TextStyles.text(FontSizes.body)
                        composer.call { Text(placeholder, color = ColorPalette.textMuted, style = style) }
                    }
                    composer.endReplaceGroup()
                    inner.invoke(composer, changed and 0xe)
                    composer.endNode()
                }
            }
            // Kinds 2 to 8 are left out (see the top of the file).
            in 2..8 -> {}
            else -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val viewModel = secondary as DetailViewModel
                // There is no changedInstance fill-in here, so p3 alone decides: 16 can skip when
                // skipping, while 17 or 0 always recompose.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val detail = primary as WorldDetail
                    val liked = viewModel.liked.value as Boolean
                    val favorited = viewModel.favorited.value as Boolean
                    // The count is cast through Number and rendered as a decimal string, e.g. 42
                    // becomes "42".
                    val likeCount = (viewModel.likeCount.value as Number).toInt().toString()
                    composer.startReplaceGroup(1059429)
                    // A different view model instance invalidates the cached reference, and
                    // Composer.Empty means nothing was stored yet; otherwise the same toggleLike
                    // reference is handed to ActionBar on each recomposition.
                    val likeInvalid = composer.changedInstance(viewModel)
                    var likeAction = composer.rememberedValue()
                    if (likeInvalid || likeAction === empty) {
                        likeAction = viewModel::toggleLike
                        composer.updateRememberedValue(likeAction)
                    }
                    val onLike = likeAction as KFunction<*>
                    composer.endReplaceGroup()
                    val onLikeClick = onLike as () -> Any?
                    composer.startReplaceGroup(1060201)
                    val favoriteInvalid = composer.changedInstance(viewModel)
                    var favoriteAction = composer.rememberedValue()
                    if (favoriteInvalid || favoriteAction === empty) {
                        favoriteAction = viewModel::toggleFavorite
                        composer.updateRememberedValue(favoriteAction)
                    }
                    val onFavorite = favoriteAction as KFunction<*>
                    composer.endReplaceGroup()
                    composer.call { ActionBar(detail, liked, favorited, likeCount, onLikeClick, onFavorite as () -> Any?) }
                }
            }
        }
        return Unit
    }
}
