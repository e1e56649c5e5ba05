package app.lore

import ai.weic.rogue.R
import ai.zalbemex.meeto.android.data.network.LoreCharacterDto
import ai.zalbemex.meeto.android.data.network.LoreWorldEntryDto
import ai.zalbemex.meeto.android.data.network.StoryLoreDto
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.canvas.label
import app.catalog.WorldRepository
import app.compose.AppStrings
import app.ui.common.ScreenSurface
import app.ui.common.TopBar
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.ui.theme.TypeTokens
import ui.backButton
import app.model.Block
import app.model.ChatBubble
import app.model.EndingKind
import app.model.Image
import app.model.Narr

object LoreUi {
    /** True for a segment that opens a new turn on the canvas (the server's turn break), so a divider goes before it. */
    fun isActiveState(block: Block): Boolean = when (block) {
        is Narr -> block.breakBefore
        is ChatBubble -> block.breakBefore
        is Image -> block.breakBefore
    }

    /**
     * The lore route (lore/{timelineId}): the story's characters, world entries, timeline and
     * endings in four tabs. [onOpened] clears the timeline's new-lore badge; a selected character
     * or entry opens its details.
     */
    @JvmStatic
    @Composable
    fun LoreRoute(repository: WorldRepository, timelineId: String, onOpened: () -> Unit, onBack: () -> Unit, modifier: Modifier) {
        val lore = remember(timelineId) { mutableStateOf<StoryLoreDto?>(null) }
        var error by remember(timelineId) { mutableStateOf<String?>(null) }
        var attempt by remember(timelineId) { mutableIntStateOf(0) }
        var tab by rememberSaveable { mutableIntStateOf(0) }
        // A character's id, or a world entry's "<kind>:<title>".
        var selected by rememberSaveable { mutableStateOf<String?>(null) }
        LaunchedEffect(timelineId, attempt) {
            onOpened()
            error = null
            try {
                lore.value = repository.getStoryLore(timelineId)
            } catch (e: ApiException) {
                error = e.toUserMessage()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                error = AppStrings.getStringOrEmpty(R.string.common_load_failed)
            }
        }
        val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        val select = { key: String -> selected = if (selected == key) null else key }
        Box(modifier = modifier.fillMaxSize()) {
            ScreenSurface {
                Column(Modifier.fillMaxSize().padding(top = topInset + 50.dp)) {
                    val story = lore.value
                    val failure = error
                    when {
                        story != null -> {
                            val tabs = listOf(R.string.lore_tab_characters, R.string.lore_tab_world, R.string.lore_tab_timeline, R.string.lore_tab_endings)
                            LoreTabRow(tabs.map { stringResource(it) }, tab) { tab = it }
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = bottomInset + 24.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                when (tab) {
                                    0 -> items(story.chars, key = { it.id }) { CharacterCard(it, selected == it.id) { select(it.id) } }
                                    1 -> items(story.world) { WorldEntry(it, selected == "${it.kind}:${it.title}") { select("${it.kind}:${it.title}") } }
                                    2 -> item { StoryLoreItem(story) }
                                    else -> items(story.endings) { ending ->
                                        Column(loreCard(false)) {
                                            Text(
                                                if (ending.unlocked) ending.name.orEmpty() else stringResource(R.string.lore_ending_locked),
                                                color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, FontWeight.Bold),
                                            )
                                            SubLabel(EndingKind.fromKey(ending.kind).label())
                                        }
                                    }
                                }
                                val empty = when (tab) {
                                    0 -> story.chars.isEmpty()
                                    1 -> story.world.isEmpty()
                                    2 -> false
                                    else -> story.endings.isEmpty()
                                }
                                if (empty) item { EmptyText(stringResource(R.string.lore_empty)) }
                            }
                        }
                        failure != null -> Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            EmptyText(failure)
                            Text(
                                stringResource(R.string.lore_retry),
                                modifier = Modifier.padding(top = 12.dp).clip(RoundedCornerShape(12.dp)).clickable { attempt++ }.padding(12.dp),
                                color = Color(ColorPalette.Color8.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, FontWeight.Bold),
                            )
                        }
                        else -> EmptyText(stringResource(R.string.lore_loading))
                    }
                }
            }
            TopBar(
                modifier = Modifier.align(Alignment.TopCenter),
                navigationIcon = { backButton(onClick = onBack) },
                title = {
                    val title = lore.value?.title ?: ""
                    val loreTitle = stringResource(R.string.lore_title)
                    Text(if (title.isNotBlank()) "$loreTitle \u00b7 $title" else loreTitle, color = textColor, style = TypeTokens.titleStyle(DimensionTokens.TextLarge))
                },
            )
        }
    }

    /** The tabs; the selected one is underlined in the accent colour. */
    @JvmStatic
    @Composable
    fun LoreTabRow(items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            items.forEachIndexed { index, label ->
                val isSelected = index == selected
                Text(
                    label,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { onSelect(index) }.padding(horizontal = 10.dp, vertical = 8.dp),
                    color = Color((if (isSelected) ColorPalette.Color8 else ColorPalette.Color15).toULong()),
                    style = TypeTokens.bodyStyle(DimensionTokens.TextMedium, if (isSelected) FontWeight.Bold else FontWeight.Normal),
                )
            }
        }
    }

    /** A character: name, role, status and tags; selected, its details (LoreCharacterItem). */
    @JvmStatic
    @Composable
    fun CharacterCard(character: LoreCharacterDto, selected: Boolean, onClick: () -> Unit) {
        Column(loreCard(selected).clickable(onClick = onClick).padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(character.name, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextLarge, FontWeight.Bold))
                if (character.isPlayer) SubLabel(stringResource(R.string.lore_player))
                if (character.isNew) {
                    Text(
                        stringResource(R.string.lore_new),
                        modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(Color(ColorPalette.Color8.toULong())).padding(horizontal = 6.dp, vertical = 1.dp),
                        color = Color(ColorPalette.Color13.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextSmall, FontWeight.Bold),
                    )
                }
            }
            SubLabel(listOf(character.role, character.status).filter { it.isNotBlank() }.joinToString(" \u00b7 "))
            if (character.tags.isNotEmpty()) SubLabel(character.tags.joinToString("  ") { "#$it" })
            if (selected) LoreCharacterItem(character)
        }
    }

    /** A world entry: its title and kind; selected, its text. */
    @JvmStatic
    @Composable
    fun WorldEntry(entry: LoreWorldEntryDto, selected: Boolean, onClick: () -> Unit) {
        Column(loreCard(selected).clickable(onClick = onClick).padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(entry.title, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextLarge, FontWeight.Bold))
            SubLabel(entry.kind)
            if (selected) Text(entry.body, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
        }
    }

    /** One turn of the timeline: its label and text; the last is drawn in the accent colour. */
    @JvmStatic
    @Composable
    fun TimelineNode(label: String, text: String, isLast: Boolean) {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(label, color = Color((if (isLast) ColorPalette.Color8 else ColorPalette.Color15).toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextSmall, FontWeight.Bold))
            Text(text, color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
        }
    }

    @JvmStatic
    @Composable
    fun EmptyText(text: String) {
        Text(text, modifier = Modifier.fillMaxWidth().padding(24.dp), color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
    }

    @JvmStatic
    @Composable
    fun SubLabel(text: String) {
        Text(text, color = Color(ColorPalette.Color15.toULong()), style = TypeTokens.bodyStyle(DimensionTokens.TextSmall))
    }

    @JvmStatic
    @Composable
    fun SecretItem(text: String) {
        Text("\u2022 $text", color = textColor, style = TypeTokens.bodyStyle(DimensionTokens.TextMedium))
    }

    internal val textColor get() = Color(ColorPalette.Color12.toULong())

    internal fun loreCard(selected: Boolean): Modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(Color(ColorPalette.Color3.toULong()))
        .then(if (selected) Modifier.border(1.dp, Color(ColorPalette.Color8.toULong()), RoundedCornerShape(12.dp)) else Modifier)
}
