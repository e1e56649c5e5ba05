/*
 * Returns a composable that ignores its `String` argument and draws the drawable `iconId` filling
 * its bounds, with no content description.
 */
package app.canvas

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

internal fun IconTextContent(
    iconId: Int
): @Composable (String) -> Unit = {
    Image(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
    )
}
