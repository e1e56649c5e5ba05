@file:JvmName("WorldEditorComposables")

package worlddetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.WorldRepository
import app.model.WorldDraft
import kotlinx.coroutines.launch

/**
 * The world editor (route `editor?worldId=`): loads the draft of [worldId] (or creates a world when
 * the id is empty), edits its title and description, saves it and publishes it. [onSave] receives
 * the world id after a save or publish.
 */
@Composable
fun WorldDetailScreen(
    repository: WorldRepository,
    worldId: String,
    onBack: () -> Unit,
    onSave: (Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    var draft by remember(worldId) { mutableStateOf<WorldDraft?>(null) }
    var title by remember(worldId) { mutableStateOf("") }
    var description by remember(worldId) { mutableStateOf("") }
    var error by remember(worldId) { mutableStateOf<String?>(null) }
    var busy by remember(worldId) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    LaunchedEffect(repository, worldId) {
        try {
            val id = worldId.ifBlank { repository.createWorld() }
            val loaded = repository.getWorldDraft(id)
            draft = loaded
            title = loaded.title
            description = loaded.description
        } catch (e: Exception) {
            error = e.message ?: "Could not load the world"
        }
    }

    fun submit(publish: Boolean) {
        val current = draft ?: return
        busy = true
        scope.launch {
            try {
                val edited = current.copy(title = title, description = description)
                repository.saveWorld(edited)
                draft = edited
                if (publish) repository.publishWorld(edited.id)
                error = null
                onSave(edited.id)
            } catch (e: Exception) {
                error = e.message ?: "Could not save the world"
            } finally {
                busy = false
            }
        }
    }

    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onBack) { Text("Back") }
            Text("Edit world", Modifier.padding(start = 8.dp, top = 12.dp))
        }
        error?.let { Text(it) }
        if (draft == null && error == null) {
            Text("Loading…")
        }
        OutlinedTextField(
            value = title,
            onValueChange = { title = it },
            label = { Text("Title") },
            enabled = draft != null,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = description,
            onValueChange = { description = it },
            label = { Text("Description") },
            enabled = draft != null,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = { submit(false) }, enabled = draft != null && !busy) { Text("Save") }
            Button(onClick = { submit(true) }, enabled = draft != null && !busy) { Text("Publish") }
        }
    }
}
