package app.ui.components

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.FontSizes
import app.theme.textStyle
import app.ui.theme.ColorPalette
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/** A screen's top bar: 50dp below the status bar, holding [content] in a row. */
@Composable
fun ScreenHeader(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.statusBars).height(50.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** An image loaded from [url]; a null url leaves the surface colour. */
@Composable
fun RemoteImage(url: String?, modifier: Modifier = Modifier) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier.background(ColorPalette.Surface), contentScale = ContentScale.Crop)
}

/**
 * The image [imageUrl] at full width, with a save action ([onSave], which saves it to the device)
 * and a delete action ([onDelete], which closes the dialog when it reports the image deleted).
 */
@Composable
fun ImagePreviewDialog(imageUrl: String, id: String, onDismiss: () -> Unit, onSave: suspend () -> Unit, onDelete: suspend () -> Boolean) {
    val scope = rememberCoroutineScope()
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().background(ColorPalette.Surface)) {
            RemoteImage(url = imageUrl, modifier = Modifier.fillMaxWidth().aspectRatio(1.5f))
            Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                DialogAction(stringResource(R.string.saves_image_save)) { scope.launch { onSave() } }
                DialogAction(stringResource(R.string.saves_image_delete)) { scope.launch { if (onDelete()) onDismiss() } }
            }
        }
    }
}

@Composable
private fun DialogAction(label: String, onClick: () -> Unit) {
    Box(modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = label, color = ColorPalette.TextPrimary, style = textStyle(FontSizes.Body))
    }
}
