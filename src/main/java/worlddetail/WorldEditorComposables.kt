@file:JvmName("WorldEditorComposables")

package worlddetail

import ai.weic.rogue.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.catalog.WorldRepository
import app.editor.CardOperationTask
import app.editor.ContentMode
import app.editor.EditorActionTask
import app.editor.EditorTab
import app.editor.EditorVariables
import app.editor.EditorViewModel
import app.editor.PublishAction
import app.editor.RemoveItemAction
import app.editor.SaveState
import app.model.CardType
import app.model.CardVisibility
import app.model.PlotComponent
import kotlinx.coroutines.launch

/**
 * The world editor (route `editor?worldId=`) over [EditorViewModel]: opens the draft of [worldId]
 * (a blank id creates a world), edits its details, plot components, opening text and cards, saves
 * the draft and publishes it. [onSave] receives the world id once it is published.
 */
@Composable
fun WorldDetailScreen(
    repository: WorldRepository,
    worldId: String,
    onBack: () -> Unit,
    onSave: (Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel = viewModel { EditorViewModel(repository, worldId) }
    LaunchedEffect(viewModel) { viewModel.start() }
    val savedId = viewModel.savedId.value
    LaunchedEffect(savedId) { if (savedId != null) onSave(savedId) }
    // enabled goes false while the load runs and back after it, so it is read before loaded.
    val ready = viewModel.enabled.value && viewModel.loaded
    val saving = viewModel.saveState.value == SaveState.SAVING

    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.editor_back)) }
            Text(stringResource(R.string.editor_title), Modifier.weight(1f).padding(start = 8.dp, top = 12.dp))
            Text(
                stringResource(
                    when (viewModel.saveState.value) {
                        SaveState.SAVED -> R.string.editor_state_saved
                        SaveState.SAVING -> R.string.editor_state_saving
                        SaveState.UNSAVED -> R.string.editor_state_unsaved
                    },
                ),
                Modifier.padding(top = 12.dp),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = { PublishAction(viewModel, 0).invoke() }, enabled = ready && !saving) { Text(stringResource(R.string.editor_save)) }
            Button(onClick = { PublishAction(viewModel, 1).invoke() }, enabled = ready && !saving) { Text(stringResource(R.string.editor_publish)) }
        }
        viewModel.error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (!viewModel.loaded) {
            if (viewModel.error.value == null) Text(stringResource(R.string.editor_loading))
            else if (viewModel.enabled.value) TextButton(onClick = { viewModel.viewModelScope.launch { viewModel.load() } }) { Text(stringResource(R.string.common_retry)) }
            return@Column
        }
        val mode = viewModel.contentMode.value
        TabRow(selectedTabIndex = mode.ordinal) {
            ContentMode.entries.forEach {
                Tab(selected = it == mode, onClick = { viewModel.contentMode.value = it }, text = {
                    Text(stringResource(if (it == ContentMode.DETAILS) R.string.editor_mode_details else R.string.editor_mode_content))
                })
            }
        }
        when (mode) {
            ContentMode.DETAILS -> DetailsForm(viewModel)
            ContentMode.CONTENT -> ContentForm(viewModel)
        }
    }
}

/** Title, description, rating and tags; every change marks the draft unsaved. */
@Composable
private fun DetailsForm(viewModel: EditorViewModel) {
    EditorField(viewModel.title.value, R.string.editor_field_title) { viewModel.title.value = it; viewModel.markUnsaved() }
    EditorField(viewModel.description.value, R.string.editor_field_description, 3) { viewModel.description.value = it; viewModel.markUnsaved() }
    Text(stringResource(R.string.editor_rating))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        CardVisibility.entries.forEach { rating ->
            FilterChip(
                selected = viewModel.option.value == rating,
                onClick = { viewModel.option.value = rating; viewModel.markUnsaved() },
                label = { Text(stringResource(RATING_LABELS[rating.ordinal])) },
            )
        }
    }
    Text(stringResource(R.string.editor_tags))
    viewModel.tags.forEachIndexed { index, tag ->
        TextButton(onClick = { viewModel.tags.removeAt(index); viewModel.markUnsaved() }) {
            Text(stringResource(R.string.editor_tag_remove_format, tag))
        }
    }
    var newTag by rememberSaveable { mutableStateOf("") }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(newTag, { newTag = it }, Modifier.weight(1f), label = { Text(stringResource(R.string.editor_tag_new)) })
        TextButton(onClick = {
            val tag = newTag.trim()
            if (tag.isNotEmpty() && tag !in viewModel.tags) {
                viewModel.tags.add(tag)
                viewModel.markUnsaved()
            }
            newTag = ""
        }) { Text(stringResource(R.string.editor_tag_add)) }
    }
}

/** The content view: plot components, the opening text with its variables, and the cards. */
@Composable
private fun ContentForm(viewModel: EditorViewModel) {
    val tab = viewModel.selectedTab.value
    TabRow(selectedTabIndex = tab.ordinal) {
        EditorTab.entries.forEach {
            Tab(selected = it == tab, onClick = { viewModel.selectedTab.value = it }, text = { Text(stringResource(TAB_LABELS[it.ordinal])) })
        }
    }
    when (tab) {
        EditorTab.PLOT -> {
            viewModel.types.forEachIndexed { index, part ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(part.title)
                        EditorField(part.content, R.string.editor_plot_content, 3) {
                            viewModel.types[index] = part.copy(content = it)
                            viewModel.markUnsaved()
                        }
                        TextButton(onClick = { RemoveItemAction(viewModel, index, 1).invoke() }) { Text(stringResource(R.string.editor_remove)) }
                    }
                }
            }
            CardType.entries.forEach { type ->
                TextButton(onClick = { viewModel.types.add(PlotComponent(type, type.displayName, "")); viewModel.markUnsaved() }) {
                    Text(stringResource(R.string.editor_plot_add_format, type.displayName))
                }
            }
        }
        EditorTab.OPENING -> {
            EditorField(viewModel.openingText, R.string.editor_opening, 4) { viewModel.opening.value = it; viewModel.markUnsaved() }
            Text(stringResource(R.string.editor_variables))
            EditorVariables.VARIABLE_HINTS.forEach { hint ->
                val (placeholder, description) = hint as Pair<*, *>
                TextButton(onClick = { viewModel.opening.value = viewModel.openingText + placeholder; viewModel.markUnsaved() }) {
                    Text("$placeholder  ${stringResource(description as Int)}")
                }
            }
        }
        EditorTab.CARDS -> {
            // A card is created blank on the server, then named and saved on its own.
            Button(onClick = {
                if (viewModel.cardId.isNotBlank()) viewModel.viewModelScope.launch { EditorActionTask(viewModel, 0).run() }
            }) { Text(stringResource(R.string.editor_card_add)) }
            viewModel.cards.forEachIndexed { index, card ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        EditorField(card.name, R.string.editor_card_name) { viewModel.cards[index] = card.copy(name = it) }
                        EditorField(card.entry, R.string.editor_card_entry, 3) { viewModel.cards[index] = card.copy(entry = it) }
                        Row {
                            TextButton(onClick = {
                                viewModel.viewModelScope.launch { CardOperationTask(viewModel, viewModel.cards[index], 1).run() }
                            }) { Text(stringResource(R.string.editor_card_save)) }
                            TextButton(onClick = { RemoveItemAction(viewModel, index, 0).invoke() }) {
                                Text(stringResource(R.string.editor_card_delete))
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EditorField(value: String, label: Int, minLines: Int = 1, onChange: (String) -> Unit) {
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) }, minLines = minLines)
}

private val RATING_LABELS = intArrayOf(R.string.editor_rating_everyone, R.string.editor_rating_teen, R.string.editor_rating_mature)

private val TAB_LABELS = intArrayOf(R.string.editor_tab_plot, R.string.editor_tab_opening, R.string.editor_tab_cards)
