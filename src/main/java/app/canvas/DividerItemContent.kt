/*
 * Lazy-list item content that draws a single `Divider`.
 */
package app.canvas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val DividerItemContent: @Composable LazyItemScope.() -> Unit = {
    Divider()
}
