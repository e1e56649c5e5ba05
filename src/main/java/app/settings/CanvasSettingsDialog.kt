package app.settings

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import app.canvas.AdvancedSettingsSheet
import app.canvas.SettingsTab
import app.ui.theme.ColorPalette

/** The canvas's reading settings in a sheet: text size, AI assist, and deleting the save. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CanvasSettingsDialog(
    fontLevel: SettingsTab,
    onFontLevel: (SettingsTab) -> Unit,
    aiAssist: Boolean,
    onAiAssist: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onDeleteSave: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ColorPalette.surface) {
        AdvancedSettingsSheet(onDeleteSave, fontLevel, onFontLevel, aiAssist, onAiAssist)(this)
    }
}
