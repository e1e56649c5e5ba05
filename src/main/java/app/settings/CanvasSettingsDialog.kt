package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.canvas.AdvancedSettingsSheet
import app.canvas.SettingsTab
import app.util2.AppUtils
import app.ui.theme.ColorPalette

/** The canvas's reading settings in a sheet: the narrator's voice, text size, AI assist, and deleting the save. */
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
    // Opened in full and scrolled, so the voice row above the settings leaves them in reach.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), containerColor = ColorPalette.surface) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Column(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 16.dp)) { AppUtils.CanvasVoicePicker() }
            AdvancedSettingsSheet(onDeleteSave, fontLevel, onFontLevel, aiAssist, onAiAssist)(this)
        }
    }
}
