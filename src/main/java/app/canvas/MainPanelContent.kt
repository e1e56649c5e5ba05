/*
 * Composes the main canvas panel: a full-size column holding a spacer under the header and a lazy
 * message list that fills the remaining height. The column's layout node is emitted directly
 * through the composer, so the startReusableNode, create-or-reuse and endNode steps and the
 * updater calls must stay in this order. A tap handler built from onBack is attached to the list
 * through pointerInput. The list body is a ChatLazyColumnContent, and both objects are cached in
 * remembered slots and recreated only when their compared inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.canvas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import app.canvas.CanvasScreens.Spacer
import app.canvas.CanvasScreens.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import app.canvas.CanvasScreens.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.TimelineEnding

internal class MainPanelContentLambda(
    private val headerHeight: Dp,
    private val onBack: () -> Unit,
    private val bottomInset: Dp,
    private val scrollState: LazyListState,
    private val viewModel: CanvasViewModel,
    private val onSelect: (Int) -> Unit,
    private val audioHolder: VoicePlayer,
    private val onSubmit: () -> Unit,
    private val enabled: Boolean,
    private val onEdit: () -> Unit,
    private val badgeCount: Int?,
    private val onPlayAgain: (String) -> Unit,
    private val fontLevel: MutableState<SettingsTab>,
    private val focusRequested: MutableState<Boolean>,
    private val modelTier: MutableState<String>,
    private val showSettings: MutableState<Boolean>,
    private val showModelPicker: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val aiAssist: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 of changed is clear and bit 1 is set. Together with composer.skipping, this reuses
        // the whole panel group and touches no node.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Column(Modifier.fillMaxSize()) layout node, emitted directly
        val columnModifier = Modifier.fillMaxSize()
        // Top arrangement and Start alignment give the default column measuring: children stack
        // from the top, aligned to the start edge.
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(columnModifier)
        val factory = ComposeUiNode.Constructor
        // startReusableNode must be matched by the endNode at the end of invoke, otherwise the
        // composer's group structure breaks.
        composer.startReusableNode()
        // A new node is created only while inserting; on recomposition the existing node is reused
        // and only updated.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insert, or when it differs from the remembered one, so
        // unchanged recompositions skip this node update.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)

        // The spacer reserves headerHeight plus 50dp; for example, a 56dp header gives 106dp
        // before the list begins.
        Spacer(Modifier.height(this.headerHeight + 50.dp), composer, 0)
        // weight(1f) makes the list take all the height left after the spacer. It comes from
        // ColumnScope, so it only makes sense for a child of this column.
        val listBaseModifier = with(ColumnScopeInstance) { Modifier.fillMaxWidth().weight(1f) }

        composer.startReplaceGroup(-1453545310)
        val onBack = this.onBack
        val tapChanged = composer.changed(onBack)
        var tapHandler: Any? = composer.rememberedValue()
        // The tap handler is keyed on onBack only. A new onBack replaces it; otherwise the same
        // instance is kept across recompositions.
        if (tapChanged || tapHandler === Composer.Empty) {
            tapHandler = TapHandler(onBack)
            composer.updateRememberedValue(tapHandler)
        }
        composer.endReplaceGroup()
        val listModifier = listBaseModifier.pointerInput(Unit, tapHandler as PointerInputEventHandler)

        val horizontalPadding = 24.dp
        // The sides get 24dp, the top 6dp and the bottom 200dp plus bottomInset. For example, a
        // 24dp inset gives 224dp of room below the last item.
        val contentPadding = PaddingValues(horizontalPadding, 6.dp, horizontalPadding, 200.dp + this.bottomInset)

        composer.startReplaceGroup(-1453528131)
        // Only these inputs cause the list content to be rebuilt. The state holders, focus
        // requester and assist state are passed along but not compared.
        val contentChanged = composer.changedInstance(this.viewModel) or
            composer.changed(this.onSelect) or
            composer.changed(onBack) or
            composer.changedInstance(this.audioHolder) or
            composer.changed(this.onSubmit) or
            composer.changed(this.enabled) or
            composer.changed(this.onEdit) or
            composer.changed(this.badgeCount) or
            composer.changed(this.onPlayAgain)
        var listContent: Any? = composer.rememberedValue()
        if (contentChanged || listContent === Composer.Empty) {
            // The state holders are captured only when this object is built. If a different holder
            // is passed while no compared input changes, the cached content keeps the old holder.
            listContent = ChatLazyColumnContent(
                this.viewModel,
                this.fontLevel,
                this.onSelect,
                onBack,
                this.audioHolder,
                this.onSubmit,
                this.enabled,
                this.onEdit,
                this.badgeCount,
                this.focusRequested,
                this.modelTier,
                this.showSettings,
                this.showModelPicker,
                this.focusRequester,
                this.aiAssist,
                this.onPlayAgain,
            )
            composer.updateRememberedValue(listContent)
        }
        composer.endReplaceGroup()

        // scrollState is passed through unchanged, so whoever created it controls and observes the
        // list's scroll position.
        LazyColumn(
            listModifier,
            this.scrollState,
            contentPadding,
            null,
            null,
            null,
            false,
            listContent as (LazyListScope) -> Unit,
            composer,
            0,
            248,
        )
        // Closes the column node opened above. The spacer and the list emitted in between become
        // its children.
        composer.endNode()
    }
}
