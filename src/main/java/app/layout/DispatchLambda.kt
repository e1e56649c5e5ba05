package app.layout

import app.animation.ExitTransition
import app.animation.VisibilityPhase
import app.compose.ComposeChangedFlags
import app.compose.Composer
import app.content.ContentSpec
import app.coroutines.CoroutineLauncher
import app.draggable.AnchorsConfig
import app.draggable.DraggableAnchors
import app.geometry.Offset
import app.host.OverlayHost
import app.info.NodeInfo
import app.input.InputState
import app.model.ScreenModel
import app.node.UiNode
import app.platform.ComposeHostView
import app.platform.ComposeViewBase
import app.screen.ScreenContent
import app.scroll.ScrollByAction
import app.scroll.ScrollSemanticsNode
import app.sheet.SheetAnchorsBuilder
import app.sheet.SheetContent
import app.sheet.SheetHolder
import app.sheet.SheetState
import app.sheet.SheetValue
import app.sheet.SheetWindow
import app.support.NodeUpdates
import app.ui.text.GestureListener
import app.text.InputComposables
import app.text.TextContentHost
import app.tree.NodeVisitor
import app.ui.Alignment
import app.ui.ComposedModifier
import app.ui.ComposedModifiers
import app.ui.EmptyModifier
import app.ui.Modifier
import app.ui.ModifierElement
import app.unit.Constraints
import app.unit.IntOffset
import app.unit.IntSize
import app.unit.LayoutDirection
import app.window.DialogLayout
import app.window.PopupLayout
import com.google.android.gms.internal.ads.vr0

/**
 * The tag picks which two-argument function this object acts as, and captured must have the type
 * that branch casts it to or invocation fails with ClassCastException.
 */
class DispatchLambda(val captured: Any?, val tag: Int) : Function2<Any?, Any?, Any?> {

    constructor(unused: Int, tag: Int, captured: Any?) : this(captured, tag)

    /**
     * Always uses tag 14, so the content is rendered through SheetContent.
     */
    constructor(content: ContentSpec, unused: Int) : this(content, 14)

    /**
     * Always uses tag 11, the branch that renders the holder's content.
     */
    constructor(holder: SheetHolder) : this(holder, 11)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any tag not listed below, including negative ones, falls into the scroll branch.
        return when (tag) {
            0 -> {
                // Aligns a zero size inside p1's size, so the result is where the alignment point
                // falls for the given layout direction.
                val offset = (captured as Alignment).align(0L, (p1 as IntSize).value, p2 as LayoutDirection)
                IntOffset(offset)
            }

            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The low two bits of changed go to shouldExecute; when it declines, the group is
                // skipped and the earlier output stays.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contents = captured as List<*>
                    val size = contents.size
                    // каждое содержимое размещается в собственном узле
                    for (index in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        val content = contents[index] as Function2<Any?, Any?, Any?>
                        // Read before the node starts, so each node stores the key of the group it
                        // sits in.
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val factory = UiNode.Factory
                        composer.startReusableNode()
                        // A node is created only while inserting; on recomposition the existing
                        // one is reused.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setKeyHash = UiNode.SetKeyHash
                        // The key hash is written only for a new node or when the remembered one
                        // differs, so unchanged nodes get no update.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            NodeUpdates.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        content.invoke(composer, 0)
                        // Closes the node opened by startReusableNode; each pass of the loop must
                        // keep this pairing. An empty list emits no nodes.
                        composer.end(true)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                (captured as DialogLayout).content(ComposeChangedFlags.update(1), p1 as Composer)
                Unit
            }

            3 -> {
                (captured as PopupLayout).content(ComposeChangedFlags.update(1), p1 as Composer)
                Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (captured as ComposeViewBase).content(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                (captured as ComposeHostView).content(ComposeChangedFlags.update(1), p1 as Composer)
                Unit
            }

            6 -> {
                var element: Modifier = p2 as ModifierElement
                val composer: Composer = captured as Composer
                if (element is ComposedModifier) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = element.factory as Function3<Modifier, Composer, Int, Modifier>
                    // Composed modifiers are materialized with this composer before chaining; any
                    // other element is appended as it is.
                    element = ComposedModifiers.materialize(factory.invoke(EmptyModifier, composer, 0), composer)
                }
                (p1 as Modifier).then(element)
            }

            7 -> {
                InputComposables.render(captured as InputState, p1 as Composer, ComposeChangedFlags.update(1))
                Unit
            }

            8 -> {
                (captured as GestureListener).onDrag((p2 as Offset).value)
                Unit
            }

            9 -> {
                (captured as TextContentHost).content(ComposeChangedFlags.update(1), p1 as Composer)
                Unit
            }

            10 -> {
                (captured as NodeVisitor).visit(p1 as Int, p2 as NodeInfo)
                Unit
            }

            11 -> {
                val composer = p1 as Composer
                // Skips only when the low two bits equal 2 and the composer is skipping; otherwise
                // the content is always rendered.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SheetContent.render((captured as SheetHolder).content, composer, 0)
                }
                Unit
            }

            12 -> {
                (captured as SheetWindow).content(ComposeChangedFlags.update(1), p1 as Composer)
                Unit
            }

            13 -> {
                val sheetSize = (p1 as IntSize).value
                // Anchors are built against the largest height the constraints allow.
                val fullHeight = Constraints.maxHeight((p2 as Constraints).value).toFloat()
                val sheetState = captured as SheetState
                val anchorsBuilder = SheetAnchorsBuilder(fullHeight, sheetSize, sheetState)
                val config = AnchorsConfig()
                anchorsBuilder.invoke(config)
                val anchorMap = config.anchors
                val anchors = DraggableAnchors(anchorMap)
                // новое целевое значение выбирается среди имеющихся якорей
                val target = when ((sheetState.draggableState.targetState.value as SheetValue).ordinal) {
                    0 -> SheetValue.Hidden
                    1, 2 -> if (anchorMap.containsKey(SheetValue.PartiallyExpanded)) {
                        SheetValue.PartiallyExpanded
                    } else if (anchorMap.containsKey(SheetValue.Expanded)) {
                        SheetValue.Expanded
                    } else {
                        SheetValue.Hidden
                    }

                    else -> throw vr0()
                }
                Pair(anchors, target)
            }

            14 -> {
                SheetContent.render(captured as ContentSpec, p1 as Composer, ComposeChangedFlags.update(1))
                Unit
            }

            15 -> {
                val current = p1 as VisibilityPhase
                val target = p2 as VisibilityPhase
                // True only when both phases are PostExit and the exit transition's hold flag is
                // clear.
                current == VisibilityPhase.PostExit &&
                    target == VisibilityPhase.PostExit &&
                    !(captured as ExitTransition).data.hold
            }

            16 -> {
                (captured as OverlayHost).content(ComposeChangedFlags.update(1), p1 as Composer)
                Unit
            }

            17 -> {
                ScreenContent.render(captured as ScreenModel, p1 as Composer, ComposeChangedFlags.update(1))
                Unit
            }

            else -> {
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val node = captured as ScrollSemanticsNode
                // The scroll runs in the node's coroutine scope, so the result does not wait for
                // it to finish.
                CoroutineLauncher.launch(node.coroutineScope(), null, null, ScrollByAction(node, x, y, null), 3)
                true // Возвращаем true, т.к. обработали событие
            }
        }
    }
}
