/*
 * Returns the lazy-list item lambda that draws the history row at each index.
 */
package app.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.model.Labeled
import app.ui2.HistoryEntryRow

/**
 * Flags the row as last only at the final index of allItems when isLastFilterOnly is false, and as
 * selected when index equals selectedIndex.
 */
internal fun historyItemContent(
  items: List<Labeled>,
  allItems: List<Labeled>,
  isLastFilterOnly: Boolean,
  selectedIndex: Int?,
  onSelect: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val label = items[index]
  HistoryEntryRow(label, index == allItems.lastIndex && isLastFilterOnly.not(), selectedIndex == index, onSelect)
}
