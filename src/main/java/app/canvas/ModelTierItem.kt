/*
 * Turns a CanvasViewModel and caller-held MutableState flags into the arguments of
 * ImageGenerationBar, returned as a lazy-list item lambda. Each composition reads the expanded
 * flag, the view model's option index and generating status, and looks the model id up in
 * ModelTierCatalog to build the labels. The bar's callbacks then write those flags or call view
 * model methods.
 */
package app.canvas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The toggle calls onToggleExpanded before flipping expanded, and the picker callbacks only set
 * their flags to true. For labels, credits 12345 gives "💎 12,345" with default-locale grouping and
 * null gives "💎 —"; an id "basic" missing from the catalog gives "Basic 💎0".
 */
fun ModelTierItem(
    isBusy: Boolean,
    onToggleExpanded: () -> Unit,
    viewModel: CanvasViewModel,
    options: ImageOptions,
    onOptionChange: (Int) -> Unit,
    onCancel: () -> Unit,
    canCancel: Boolean,
    onBuyCredits: () -> Unit,
    credits: Int?,
    expanded: MutableState<Boolean>,
    modelId: MutableState<String>,
    showStylePicker: MutableState<Boolean>,
    showTierPicker: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    val isExpanded = expanded.value
    val toggle = {
        onToggleExpanded()
        expanded.value = !expanded.value
    }
    val pickModel = { viewModel.selectModel(modelId.value) }
    val option = options.optionAt(viewModel.optionIndex())
    val nextOption = { options.selectNext(viewModel) }
    val applyOption = { onOptionChange(viewModel.optionIndex()) }
    val openStylePicker = { showStylePicker.value = true }
    val generate = viewModel::generateImage
    val busyOrGenerating = isBusy || viewModel.isGenerating()
    val creditsLabel = "💎 " + (credits?.let { "%,d".format(it) } ?: "\u2014")

    // Tier display name: catalog name, else the id with its first letter upper-cased
    val nameId = modelId.value
    val tierName = ModelTierCatalog.instance.tiers.value.firstOrNull { it.id == nameId }?.name
        ?: nameId.replaceFirstChar { it.uppercaseChar() }
    val costId = modelId.value
    val tierCost = ModelTierCatalog.instance.tiers.value.firstOrNull { it.id == costId }?.creditCost ?: 0
    val tierLabel = tierName + " 💎" + tierCost

    ImageGenerationBar(
        isExpanded,
        isBusy,
        toggle,
        pickModel,
        option,
        isBusy,
        nextOption,
        applyOption,
        onCancel,
        canCancel,
        openStylePicker,
        generate,
        busyOrGenerating,
        onBuyCredits,
        creditsLabel,
        tierLabel,
        { showTierPicker.value = true },
    )
}
