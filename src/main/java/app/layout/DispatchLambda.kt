@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.layout

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import app.ui.text.GestureListener

/**
 * The tag picks which two-argument function this object acts as, and captured must have the type
 * that branch casts it to or invocation fails with ClassCastException.
 * Left out: tags 2 and 6 (the private DialogLayout and ComposedModifier), 3 to 5, 7, 9, 12, 16
 * and 17 (a composable called with an explicit composer, which Kotlin can't do, or one no file
 * holds), 10, 11 and 14 (classes no file holds), 13 (ModalBottomSheet's anchor builder, an
 * unnamed material3 lambda) and the default (ScrollableNode's private scrolling logic).
 */
class DispatchLambda(val captured: Any?, val tag: Int) : Function2<Any?, Any?, Any?> {

    constructor(unused: Int, tag: Int, captured: Any?) : this(captured, tag)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (tag) {
            0 -> {
                // Aligns a zero size inside p1's size, so the result is where the alignment point
                // falls for the given layout direction.
                (captured as Alignment).align(IntSize.Zero, p1 as IntSize, p2 as LayoutDirection)
            }

            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The low two bits of changed go to shouldExecute; when it declines, the group is
                // skipped and the earlier output stays.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val contents = captured as List<*>
                    val size = contents.size
                    // каждое содержимое размещается в собственном узле
                    for (index in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        val content = contents[index] as Function2<Any?, Any?, Any?>
                        // Read before the node starts, so each node stores the key of the group it
                        // sits in.
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val factory = ComposeUiNode.VirtualConstructor
                        composer.startReusableNode()
                        // A node is created only while inserting; on recomposition the existing
                        // one is reused.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is written only for a new node or when the remembered one
                        // differs, so unchanged nodes get no update.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            composer.updateRememberedValue(keyHash)
                            composer.apply(keyHash, setKeyHash)
                        }
                        content.invoke(composer, 0)
                        // Closes the node opened by startReusableNode; each pass of the loop must
                        // keep this pairing. An empty list emits no nodes.
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            8 -> {
                (captured as GestureListener).onDrag((p2 as Offset).packedValue)
                Unit
            }

            15 -> {
                val current = p1 as EnterExitState
                val target = p2 as EnterExitState
                // True only when both phases are PostExit and the exit transition's hold flag is
                // clear.
                current == EnterExitState.PostExit &&
                    target == EnterExitState.PostExit &&
                    !(captured as ExitTransition).data.hold
            }

            else -> Unit
        }
    }
}
