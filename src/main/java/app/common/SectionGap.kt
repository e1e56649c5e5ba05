package app.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The space that sets one section of a sheet apart from the next. */
@Composable
fun SectionGap() {
    Spacer(Modifier.height(8.dp))
}
