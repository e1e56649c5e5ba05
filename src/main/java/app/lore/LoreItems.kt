package app.lore

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.data.network.LoreCharacterDto
import ai.zalbemex.meeto.android.data.network.StoryLoreDto
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lore.LoreUi.EmptyText
import app.lore.LoreUi.SecretItem
import app.lore.LoreUi.SubLabel
import app.lore.LoreUi.TimelineNode
import app.lore.LoreUi.loreCard
import app.lore.LoreUi.textColor
import app.ui.theme.DimensionTokens
import app.ui.theme.TypeTokens

/** A selected character's details: bio, the latest line, the secrets learnt and the relations. */
@Composable
fun LoreCharacterItem(character: LoreCharacterDto) {
    Column(Modifier.padding(top = 6.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (character.bio.isNotBlank()) Text(character.bio, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
        if (character.recent.isNotBlank()) {
            SubLabel(stringResource(R.string.lore_recent))
            Text(character.recent, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
        }
        if (character.secrets.isNotEmpty()) {
            SubLabel(stringResource(R.string.lore_secrets))
            character.secrets.forEach { SecretItem(it.text) }
        }
        if (character.rel.isNotEmpty()) {
            SubLabel(stringResource(R.string.lore_relations))
            character.rel.forEach { SecretItem(it.joinToString(" \u00b7 ")) }
        }
    }
}

/** The story so far: the recap, then one node a turn. */
@Composable
fun StoryLoreItem(lore: StoryLoreDto) {
    Column(loreCard(false).padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SubLabel(stringResource(R.string.lore_recap))
        Text(lore.timeline.recap, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
        if (lore.timeline.nodes.isEmpty()) EmptyText(stringResource(R.string.lore_empty))
        lore.timeline.nodes.forEachIndexed { index, node ->
            TimelineNode(stringResource(R.string.lore_turn_format, node.seq), node.text, index == lore.timeline.nodes.lastIndex)
        }
    }
}
