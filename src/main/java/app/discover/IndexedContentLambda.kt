/*
 * Supplies the item content for three lazy lists and one navigation destination through a single
 * four-argument function object whose caseIndex picks the branch. Cases 0 to 2 receive a lazy item
 * scope, an index, the composer and change flags. Each reads the element at that index from items,
 * then either skips or draws a discover chip, a canvas block or a history filter chip. The last
 * case receives an animated content scope and a back stack entry instead, and hosts that entry's
 * content. What items, query and state hold depends on the case, so each branch casts them to the
 * types it needs.
 */
package app.discover

import actions.ItemClickLambda
import animation.AnimatedContentScope
import app.canvas.Bubble
import app.canvas.CanvasScreenKt
import canvas.CanvasUiState
import app.canvas.CanvasViewModel
import canvas.ContentBlock
import app.canvas.ImageGallery
import app.canvas.Prose
import app.canvas.TurnDivider
import com.google.android.gms.internal.ads.vr0
import composable.ComposableLambdas
import core.Unit
import decor.BorderKt
import fonts.FontWeights
import functions.Action0
import functions.ComposeFunction1
import functions.ComposeFunction2
import functions.QuadFunction
import graphics.RectangleShapeKt
import helpers.ComposeOutlines
import kotlin.jvm.internal.Lambda
import lazygrid.BoundFunctionReference
import lazylist.LazyItemScope
import material.TextKt
import app.model.DiscoverOption
import app.model.HistoryFilterOption
import modifiers.ClipKt
import navhost.NavBackStackEntry
import navigation.NavEntryProvider
import node.NodeSetters
import reflect.FunctionRef
import runtime.Composer
import runtime.Composers
import runtime.MutableState
import runtime.State
import runtime.Updater
import saveable.SaveableStateHolder
import shapes.CornerShapes
import app.ui.theme.ColorPalette
import theme.Fonts
import theme.TextStyles
import ui.Alignments
import ui.ComposedModifier
import ui.ModifierCompanion
import widgets.BoxKt
import widgets.EntryContentLambda

/**
 * The captured values are stored untyped. A caller must build the object with field types matching
 * what the chosen caseIndex casts them to, or invoke throws ClassCastException.
 */
class IndexedContentLambda(
    @JvmField val items: Any?,
    @JvmField val query: Any?,
    @JvmField val state: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(4), QuadFunction<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Compared against rememberedValue below to detect a slot that has nothing stored in it
        // yet.
        val empty = Composers.Empty
        val unit = Unit.INSTANCE
        return when (caseIndex) {
            0 -> {
                val scope = p1 as LazyItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // In this case state carries the chip callback, items the option list and query
                // the selected id.
                val onChipClick = state as ComposeFunction1<*, *>?
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // The index gets the same treatment in the 0x30 bits, adding 32 when it changed
                // and 16 when it did not.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // items must be an ArrayList of DiscoverOption, and an index outside it
                    // throws.
                    val option = (items as ArrayList<*>)[index] as DiscoverOption
                    composer.startReplaceGroup(-256258627)
                    val label = option.label
                    // An option counts as selected when its id equals query. With a null query,
                    // only an option whose id is also null is selected.
                    val selected = option.id == query as String?
                    composer.startReplaceGroup(1515756105)
                    // The click lambda is rebuilt only when the callback or the option changed, or
                    // on first composition. Otherwise the button receives the same remembered
                    // instance across recompositions.
                    val invalid = composer.changed(onChipClick) or composer.changed(option)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = ChipClickLambda(onChipClick, option, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Action0<*>?
                    composer.endGroup(false)
                    DiscoverUi.showActionButton(0, label, onClickAction, composer, selected)
                    // Closes the outer replace group. Groups must close in the reverse order of
                    // their opening for the slot table to stay consistent.
                    composer.endGroup(false)
                }
                unit
            }

            1 -> {
                // Here query holds the view model, state a MutableState with the canvas UI state,
                // and items the block list.
                val viewModel = query as CanvasViewModel?
                val scope = p1 as LazyItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Worked case: with changed = 0 and both arguments unchanged, dirty becomes 2 or
                // 16 = 18. Since 18 and 0x93 is 18, not 146, the branch still composes; skipping
                // also needs bit 128 from the caller's flags.
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val block = (items as ArrayList<*>)[index] as ContentBlock?
                    composer.startReplaceGroup(759097348)
                    if (block is Bubble) {
                        composer.startReplaceGroup(-114058549)
                        val imageState: State<*> = state as MutableState<*>
                        val bubbleShape = CanvasScreenKt.BubbleShape
                        // The UI state is read from the state holder's value each time a bubble
                        // composes, and is passed along with the block.
                        CanvasScreenKt.BubbleBlock(block, imageState.value as CanvasUiState?, composer, 0)
                        composer.endGroup(false)
                    } else if (block is Prose) {
                        composer.startReplaceGroup(-114055805)
                        CanvasScreenKt.ProseBlock(block.text, composer, 0)
                        composer.endGroup(false)
                    } else if (block is ImageGallery) {
                        composer.startReplaceGroup(-114053072)
                        val images = block.images
                        composer.startReplaceGroup(-114051430)
                        // The bound reference depends only on the view model. It is built again
                        // only when a different view model arrives or nothing is remembered yet.
                        val invalid = composer.changedInstance(viewModel)
                        var onDelete = composer.rememberedValue()
                        if (invalid || onDelete === empty) {
                            // Bound reference to the view model's suspend deleteImage(String)
                            val reference = BoundFunctionReference(
                                2, viewModel, CanvasViewModel::class.java, "deleteImage",
                                "deleteImage(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                0, 3,
                            )
                            composer.updateRememberedValue(reference)
                            onDelete = reference
                        }
                        val deleteFunction = onDelete as FunctionRef<*>?
                        composer.endGroup(false)
                        // The remembered reference is handed to the gallery cast as a two-argument
                        // function.
                        CanvasScreenKt.ImageGalleryBlock(images, deleteFunction as ComposeFunction2<*, *, *>?, composer, 0)
                        composer.endGroup(false)
                    } else {
                        // A block matching none of the four handled types still opens and closes a
                        // group of its own, keeping the group structure balanced before the
                        // exception leaves.
                        if (block !is TurnDivider) {
                            composer.startReplaceGroup(-114060321)
                            composer.endGroup(false)
                            throw vr0()
                        }
                        composer.startReplaceGroup(-114049032)
                        CanvasScreenKt.TurnDividerBlock(0, composer)
                        composer.endGroup(false)
                    }
                    composer.endGroup(false)
                }
                unit
            }

            2 -> {
                val scope = p1 as LazyItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // In this case state carries the filter callback, items the HistoryFilterOption
                // list and query the selected id.
                val onFilterClick = state as ComposeFunction1<*, *>?
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val option = (items as List<*>)[index] as HistoryFilterOption
                    composer.startReplaceGroup(788234516)
                    val selected = option.id == query as String?
                    val sized = androidx.compose.foundation.layout.d_2.e(ModifierCompanion.INSTANCE, 32f)
                    val shape = CornerShapes.ItemShape
                    // The border is 1f wide in ItemShape, in Accent when selected and Outline
                    // otherwise. The clipped modifier inside it is paired with Accent or Surface
                    // by the same selection test.
                    val decorated = BorderKt.border(
                        androidx.compose.foundation.a_2.b(
                            ClipKt.clip(sized, shape),
                            if (selected) ColorPalette.Accent else ColorPalette.Surface,
                            RectangleShapeKt.RectangleShape,
                        ),
                        1f,
                        if (selected) ColorPalette.Accent else ColorPalette.Outline,
                        shape,
                    )
                    composer.startReplaceGroup(-805845575)
                    // Same remember scheme as the discover chips: a new ItemClickLambda is made
                    // only when the callback or option changed, or on first composition.
                    val invalid = composer.changed(onFilterClick) or composer.changed(option)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = ItemClickLambda(onFilterClick, 3, option)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Action0<*>?
                    composer.endGroup(false)
                    val padded = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.e(7, decorated, null, onClickAction, false),
                        14f,
                        0.0f,
                        2,
                    )
                    // Emit a box layout node around the label
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignments.TopStart, false)
                    // The compound key hash identifies this position in the composition and is
                    // handed to the layout node below.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifier.materializeModifier(padded, composer)
                    val factory = NodeSetters.Constructor
                    // On recomposition the existing layout node is reused. A new node is created
                    // from the factory only while new content is being inserted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    Updater.set(localMap, NodeSetters.SetResolvedCompositionLocals, composer)
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered value, so an unchanged position causes no node update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, NodeSetters.SetModifier, composer)
                    val label = option.label
                    val baseStyle = TextStyles.Base
                    // Selected filters use bold text in OnAccent; the others use normal weight in
                    // TextPrimary.
                    val style = TextStyles.styled(Fonts.Body, if (selected) FontWeights.Bold else FontWeights.Normal, 4)
                    TextKt.Text(
                        label, null, if (selected) ColorPalette.OnAccent else ColorPalette.TextPrimary, 0L, 0L, null,
                        0L, 0, false, 0, 0, style, composer, 0, 0, 65530,
                    )
                    // endGroup(true) ends the node started by startReusableNode, so the text above
                    // becomes its child. The outer replace group closes afterwards.
                    composer.endGroup(true)
                    composer.endGroup(false)
                }
                unit
            }

            else -> {
                // In this case items is the SaveableStateHolder, query a MutableState of Boolean,
                // and state a State holding the list of back stack entries.
                val scope = p1 as AnimatedContentScope?
                var entry = p2 as NavBackStackEntry?
                val composer = p3 as Composer
                (p4 as Number).toInt()
                var found: Any? = null
                // When the flag is true, the incoming entry is used as it is. When it is false,
                // the entry must still appear in the list, or it becomes null and nothing is
                // drawn.
                if (!((query as MutableState<*>).value as Boolean)) {
                    // Use the latest matching entry still on the back stack
                    val entries = (state as State<*>).value as List<*>
                    // The iterator starts past the end and walks backwards, so the last equal
                    // element wins. For example, with [A, B, C] and an entry equal to C, C is
                    // found on the first step.
                    val iterator = entries.listIterator(entries.size)
                    while (iterator.hasPrevious()) {
                        val candidate = iterator.previous()
                        if (entry == candidate as NavBackStackEntry?) {
                            found = candidate
                            break
                        }
                    }
                    // entry now refers to the list's element, which may be a different instance
                    // that merely compares equal to the one passed in.
                    entry = found as NavBackStackEntry?
                }
                if (entry != null) {
                    // The entry's content is provided with the saveable state holder, through a
                    // remembered composable lambda wrapping EntryContentLambda with the entry, 19
                    // and the animated scope.
                    NavEntryProvider.LocalOwnersProvider(
                        entry,
                        items as SaveableStateHolder?,
                        ComposableLambdas.rememberComposableLambda(
                            -1263531443,
                            EntryContentLambda(entry, 19, scope),
                            composer,
                        ),
                        composer,
                        384,
                    )
                }
                unit
            }
        }
    }
}
