package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.TextSizes
import app.theme.UiTokens

/** A pill that shows [text]; [selected] fills it with the accent colour. */
@Composable
fun OptionChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .height(32.dp)
            .clip(shape)
            .background(if (selected) UiTokens.accent else UiTokens.surfaceLow)
            .border(1.dp, if (selected) UiTokens.accent else UiTokens.dividerStrong, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = UiTokens.onSurface, style = AppTypography.text(TextSizes.medium, if (selected) FontWeight.Bold else FontWeight.Medium))
    }
}
