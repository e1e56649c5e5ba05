package app.ui.common

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.theme.ColorPalette
import app.ui.theme.CornerRadii
import app.ui.theme.DimensionTokens
import app.ui.theme.TextStyles
import coil.compose.AsyncImage

/** The canvas background under the story. */
@Composable
fun CanvasSurface(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(ColorPalette.background)) { content() }
}

/** A character's line: the speaker's name over the text; the player's own lines are set apart. */
@Composable
fun BubbleText(text: String, speaker: String, isPlayer: Boolean, modifier: Modifier) {
    val shape = RoundedCornerShape(CornerRadii.card)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (isPlayer) ColorPalette.inputBackground else ColorPalette.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        if (speaker.isNotBlank()) {
            Text(speaker, color = ColorPalette.accent, style = TextStyles.body(DimensionTokens.textSmall, FontWeight.SemiBold))
        }
        Text(text, color = ColorPalette.textPrimary, style = TextStyles.base)
    }
}

/** A scene image with its tag and caption; while it is being made, a placeholder with [loadingText]. */
@Composable
fun ImageCard(
    tag: String,
    prompt: String,
    url: String?,
    isGenerated: Boolean,
    loadingText: String,
    modifier: Modifier,
    aspectRatio: Float,
) {
    val shape = RoundedCornerShape(CornerRadii.card)
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .clip(shape)
                .background(ColorPalette.thumbnailBackground)
                .then(modifier),
            contentAlignment = Alignment.Center,
        ) {
            if (url.isNullOrBlank()) {
                Text(if (isGenerated) loadingText else tag, color = ColorPalette.textMuted, style = TextStyles.body(DimensionTokens.textSmall))
            } else {
                AsyncImage(model = url, contentDescription = prompt, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
        if (prompt.isNotBlank()) {
            Text(prompt, color = ColorPalette.textSecondary, style = TextStyles.body(DimensionTokens.textSmall))
        }
    }
}

/** The image full size with its caption; "save" hands the address and caption to [onSave]. */
@Composable
fun ImageViewer(url: String, caption: String, onDismiss: () -> Unit, onSave: (String, String?) -> Unit, onDelete: ((String) -> Unit)? = LocalImageDelete.current) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(ColorPalette.background).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A tall image takes only the room the caption and the actions leave.
            AsyncImage(model = url, contentDescription = caption, modifier = Modifier.fillMaxWidth().weight(1f, fill = false), contentScale = ContentScale.Fit)
            if (caption.isNotBlank()) Text(caption, color = ColorPalette.textSecondary, style = TextStyles.body(DimensionTokens.textSmall))
            Text(
                stringResource(R.string.canvas_image_save),
                Modifier.clickable { onSave(url, caption.ifBlank { null }) }.padding(8.dp),
                color = ColorPalette.accent,
                style = TextStyles.body(DimensionTokens.textBody, FontWeight.SemiBold),
            )
            if (onDelete != null) {
                Text(
                    stringResource(R.string.canvas_image_delete),
                    Modifier.clickable {
                        onDelete(url)
                        onDismiss()
                    }.padding(8.dp),
                    color = ColorPalette.textSecondary,
                    style = TextStyles.body(DimensionTokens.textBody),
                )
            }
        }
    }
}

/** Deletes the scene image at an address; the canvas's image lists provide it to their viewer. */
val LocalImageDelete = staticCompositionLocalOf<((String) -> Unit)?> { null }
