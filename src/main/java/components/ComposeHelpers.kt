package components

import ai.zalbemex.meeto.android.model.World
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import coil.compose.AsyncImage
import theme.AppTextStyles
import theme.FontSizes

/** Components the screens share. */
object ComposeHelpers {
    /** A cover picture cropped to the modifier's bounds, over the surface colour while it loads. */
    @Composable
    fun coverImage(url: String?, modifier: Modifier) {
        Box(modifier = modifier.background(ColorPalette.Surface)) {
            if (!url.isNullOrBlank()) {
                AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
    }

    /** A grid card: the cover, the title and the genre. */
    @Composable
    fun worldCard(world: World, onClick: () -> Unit) {
        val shape = RoundedCornerShape(DimensionTokens.RadiusCard)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(ColorPalette.Surface)
                .border(1.dp, ColorPalette.BorderSubtle, shape)
                .clickable(onClick = onClick),
        ) {
            coverImage(world.coverUrl, Modifier.fillMaxWidth().aspectRatio(0.75f))
            Column(modifier = Modifier.padding(10.dp)) {
                Text(
                    text = world.title,
                    color = ColorPalette.TextPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTextStyles.textStyle(15.sp, lineHeight = 20.sp),
                )
                if (world.genre.isNotBlank()) {
                    Text(
                        text = world.genre,
                        modifier = Modifier.padding(top = 4.dp),
                        color = ColorPalette.TextMuted,
                        style = AppTextStyles.bodyStyle(FontSizes.Caption),
                    )
                }
            }
        }
    }

    /** A bar under the status bar with [leading] at the start and [trailing] at the end. */
    @Composable
    fun topBar(modifier: Modifier, leading: @Composable () -> Unit, trailing: @Composable () -> Unit) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(ColorPalette.Background.copy(alpha = 0.9f))
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leading()
            trailing()
        }
    }
}
