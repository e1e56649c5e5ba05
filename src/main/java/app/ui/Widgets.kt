package app.ui

import ai.weic.rogue.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import coil.compose.AsyncImage

/** The shared pieces the screens in this package are built from. */
object Widgets {
    private val accent = Color(ColorPalette.Color25.toULong())
    private val onAccent = Color(ColorPalette.Color12.toULong())

    /** A bar at the top with a leading and a trailing slot, below the status bar. */
    @Composable
    fun topBar(modifier: Modifier, navigation: @Composable () -> Unit, action: @Composable () -> Unit) {
        Row(
            modifier.fillMaxWidth().statusBarsPadding().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            navigation()
            Spacer(Modifier.weight(1f))
            action()
        }
    }

    @Composable
    fun backButton(onBack: () -> Unit) {
        IconButton(onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.ui_back), tint = onAccent)
        }
    }

    @Composable
    fun primaryButton(modifier: Modifier, label: String, onClick: () -> Unit) {
        Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = onAccent)) {
            Text(label)
        }
    }

    @Composable
    fun textButton(label: String, onClick: () -> Unit) {
        TextButton(onClick) { Text(label, color = accent) }
    }

    @Composable
    fun coverImage(url: String?, modifier: Modifier) {
        AsyncImage(url, null, modifier, contentScale = ContentScale.Crop)
    }

    @Composable
    fun screenColumn(content: @Composable ColumnScope.() -> Unit) {
        Column(Modifier.fillMaxSize(), content = content)
    }
}
