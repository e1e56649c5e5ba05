package app.dialogs

import ai.weic.rogue.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.canvas.ModelTierRepository
import app.tiers.TierUtils
import app.ui.theme.ColorPalette

/** Picks the narrator's model tier; the [selected] one is marked. */
@Composable
fun ModelTierDialog(selected: String, current: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
        title = { Text(stringResource(R.string.canvas_model_tier)) },
        text = {
            Column {
                LaunchedEffect(Unit) { ModelTierRepository.instance.loadModelTiers() }
                val catalog = ModelTierRepository.instance.tiers.value
                TierUtils.tiers.forEach { tier ->
                    // The catalog's name and cost, else the id.
                    val entry = catalog.firstOrNull { it.id == tier }
                    Text(
                        (if (tier == selected) "\u2713 " else "") + (entry?.let { it.name + " \ud83d\udc8e" + it.creditCost } ?: tier),
                        Modifier.fillMaxWidth().clickable { onSelect(tier) }.padding(vertical = 10.dp),
                        color = if (tier == selected) ColorPalette.accent else ColorPalette.textPrimary,
                    )
                }
            }
        },
    )
}
