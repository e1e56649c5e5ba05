/*
 * Draws one filter chip in a row. Kind 0 reads the item at index as a ChannelType and takes its
 * label from string resources. Any other kind reads it as a DiscoverOption and uses that option's
 * own label. The chip is marked selected by comparing it with selected, tapping it passes the item
 * to onSelect, and disabled turns off the enabled flag for every chip.
 */
package app.home

import ai.weic.rogue.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.model.ChannelType
import app.model.DiscoverOption

class FilterChipContent(
    private val kind: Int,
    private val items: List<Any>,
    private val selected: Any?,
    private val disabled: Boolean,
    private val onSelect: (Any) -> Unit
) {
    @Composable
    operator fun invoke(row: RowScope, index: Int) {
        if (kind == 0) {
            val channelOption = items[index] as ChannelType
            val channelLabel = when (channelOption) {
                ChannelType.MAN -> stringResource(R.string.home_filter_channel_male)
                ChannelType.WOMAN -> stringResource(R.string.home_filter_channel_female)
                ChannelType.ALL -> stringResource(R.string.home_filter_channel_all)
            }
            val channelSelected = selected == channelOption
            HomeComponents.showActionCard(Modifier, channelLabel, { onSelect(channelOption) }, channelSelected, !disabled)
        } else {
            val genreOption = items[index] as DiscoverOption
            // For genre chips, selected holds an option id string rather than an option. The
            // channel branch, by contrast, compares the whole value.
            val currentId = (selected as String?).orEmpty()
            val genreSelected = currentId == genreOption.id
            HomeComponents.showActionCard(Modifier, genreOption.label, { onSelect(genreOption) }, genreSelected, !disabled)
        }
    }
}
