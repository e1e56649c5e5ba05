package app.canvas

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.auth.AuthAction
import app.model.ChatBubble
import app.model.EndingKind
import app.model.Image
import app.model.TimelineEnding
import app.ui.theme.ColorPalette
import app.ui.theme.CornerRadii
import app.ui.theme.DimensionTokens
import app.ui.common.LocalImageDelete
import app.ui.theme.TextStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The canvas's story panel: the header space, then the story list with its streamed tail, the
 * action bar, the input bar, the read-only bar of an old save and the ending card. The parts the
 * screen and ChatLazyColumnContent call by name.
 */

/**
 * The panel under the top bar. MainPanelContent.kt holds this body in its compiled form,
 * MainPanelContentLambda (it emits the column node by hand and calls Spacer and LazyColumn with an
 * explicit Composer, through CanvasScreens).
 */
@Composable
internal fun MainPanelContent(
    headerHeight: Dp,
    onTapList: () -> Unit,
    bottomInset: Dp,
    listState: LazyListState,
    viewModel: CanvasViewModel,
    onOpenHistory: (Int) -> Unit,
    voicePlayer: VoicePlayer,
    onOpenLore: () -> Unit,
    hasNewLore: Boolean,
    onGetMore: () -> Unit,
    credits: Int?,
    onPlayAgain: (String) -> Unit,
    fontLevel: MutableState<SettingsTab>,
    focusRequested: MutableState<Boolean>,
    modelTier: MutableState<String>,
    showSettings: MutableState<Boolean>,
    showModelPicker: MutableState<Boolean>,
    focusRequester: FocusRequester,
    aiAssist: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxSize()) {
        Spacer(Modifier.height(headerHeight + 50.dp))
        val content = remember(viewModel, onOpenHistory, onTapList, voicePlayer, onOpenLore, hasNewLore, onGetMore, credits, onPlayAgain) {
            ChatLazyColumnContent(
                viewModel, fontLevel, onOpenHistory, onTapList, voicePlayer, onOpenLore, hasNewLore, onGetMore, credits,
                focusRequested, modelTier, showSettings, showModelPicker, focusRequester, aiAssist, onPlayAgain,
            )
        }
        LazyColumn(
            Modifier.fillMaxWidth().weight(1f).pointerInput(Unit, TapHandler(onTapList)),
            listState,
            PaddingValues(24.dp, 6.dp, 24.dp, 200.dp + bottomInset),
            content = content,
        )
    }
}

/** One story item: prose, a character's line, images or a turn divider. */
@Composable
internal fun IndexedContent(index: Int, items: List<RenderItem>, viewModel: CanvasViewModel, fontLevel: MutableState<SettingsTab>) {
    when (val item = items[index]) {
        is Prose -> ProseBlock(item, fontLevel.value)
        is Bubble -> FormattedMessage(item.bubble)
        is ImageGallery -> {
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // The viewer's delete finds the image by its address.
            val onDelete = { url: String ->
                item.images.firstOrNull { it.imageUrl == url }?.assetId?.let { scope.launch { viewModel.deleteSceneImage(it) } }
                Unit
            }
            CompositionLocalProvider(LocalImageDelete provides onDelete) {
                ImagePager(item.images) { url, _ -> saveImageToDownloads(context, url) }
            }
        }
        is TurnDivider -> Divider()
    }
}

/** The narrator's text as it is being typed. */
@Composable
internal fun StreamTailContent(text: String, viewModel: CanvasViewModel, fontLevel: MutableState<SettingsTab>) {
    StreamingText(text, false, fontLevel.value)
}

@Composable
internal fun SeparatorContent() {
    Divider()
}

/** An old save: the story is read only, with the way to its history. */
@Composable
internal fun HistoryBarContent(onOpenHistory: (Int) -> Unit, viewModel: CanvasViewModel) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(R.string.canvas_read_only),
            Modifier.weight(1f),
            color = ColorPalette.textMuted,
            style = TextStyles.body(DimensionTokens.textBody),
        )
        EndingHistoryButton { onOpenHistory(viewModel.getProgress()) }
    }
}

/**
 * The action bar under the story: act, continue, voice, history, lore, settings, the model tier
 * and the credit balance; and the out-of-credits sheet, opened when a turn is refused for credits.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TrailingContent(
    busy: Boolean,
    onHideKeyboard: () -> Unit,
    viewModel: CanvasViewModel,
    voicePlayer: VoicePlayer,
    onOpenHistory: (Int) -> Unit,
    onOpenLore: () -> Unit,
    hasNewLore: Boolean,
    onGetMore: () -> Unit,
    credits: Int?,
    focusRequested: MutableState<Boolean>,
    modelTier: MutableState<String>,
    showSettings: MutableState<Boolean>,
    showModelPicker: MutableState<Boolean>,
) {
    val showCredits = remember { mutableStateOf(false) }
    val retries = viewModel.retryCount.value
    LaunchedEffect(retries) {
        @Suppress("UNCHECKED_CAST")
        launch(block = CheckCoroutine(viewModel, { showCredits.value = true }, null, 0) as suspend CoroutineScope.() -> Unit)
    }
    val onContinue = remember(viewModel) {
        @Suppress("UNCHECKED_CAST")
        PresetActionHandler(viewModel, modelTier as MutableState<Any?>, 1)
    }
    val seq = viewModel.getProgress()
    ActionMenu(
        actSelected = focusRequested.value,
        busy = busy || viewModel.isFrozen,
        onAct = { focusRequested.value = true },
        onContinue = onContinue,
        playbackState = voicePlayer.stateFor(seq),
        voiceDisabled = busy,
        onVoice = { voicePlayer.play(seq) },
        onHistory = { onOpenHistory(seq) },
        onLore = onOpenLore,
        hasNewLore = hasNewLore,
        onSettings = { showSettings.value = true },
        onImage = viewModel::generateImage,
        imageDisabled = busy || viewModel.isFrozen || viewModel.hasPendingImage(),
        onFirstNote = { showModelPicker.value = true },
        firstNote = ModelTierRepository.instance.tiers.value.firstOrNull { it.id == modelTier.value }?.name ?: modelTier.value,
        secondNote = "\ud83d\udc8e " + (credits?.toString() ?: "\u2014"),
        onSecondNote = onGetMore,
    )
    if (showCredits.value) {
        ModalBottomSheet(onDismissRequest = { showCredits.value = false }, containerColor = ColorPalette.surface) {
            Column(
                Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.canvas_credits_title), color = ColorPalette.textPrimary, style = TextStyles.display(DimensionTokens.textLarge, FontWeight.SemiBold))
                Text(stringResource(R.string.canvas_credits_copy), color = ColorPalette.textSecondary, textAlign = TextAlign.Center, style = TextStyles.body(DimensionTokens.textBody))
                Box(
                    Modifier.clip(RoundedCornerShape(percent = 50)).background(ColorPalette.primary)
                        .clickable {
                            showCredits.value = false
                            onGetMore()
                        }
                        .padding(horizontal = 40.dp, vertical = 11.dp),
                ) {
                    Text(stringResource(R.string.canvas_credits_get_more), color = ColorPalette.textEmphasis, style = TextStyles.body(DimensionTokens.textLarge, FontWeight.Bold))
                }
            }
        }
    }
}

/** The player's input: text, mode chips and send (AuthAction's kind 2 sends the turn). */
@Composable
internal fun InputBarContent(
    viewModel: CanvasViewModel,
    focusRequester: FocusRequester,
    onSent: () -> Unit,
    aiAssist: MutableState<Boolean>,
    modelTier: MutableState<String>,
    focusRequested: MutableState<Boolean>,
) {
    val onSend = remember(viewModel, onSent) { AuthAction(viewModel, onSent, aiAssist, modelTier, focusRequested) }
    ChatInput(
        viewModel.getInputText(),
        viewModel.getInputMode(),
        !viewModel.isLimited(),
        focusRequester,
        viewModel::updateInput,
        viewModel::selectMode,
        onSend,
        Modifier.padding(top = 8.dp),
    )
}

/** The voice of the last turn, above the ending card. */
@Composable
internal fun EndingVoiceContent(voicePlayer: VoicePlayer, viewModel: CanvasViewModel) {
    val seq = viewModel.getProgress()
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.Center) {
        VoiceButton(voicePlayer.stateFor(seq), false) { voicePlayer.play(seq) }
    }
}

/** The ending card: play again starts this world anew, history shows the ended story. */
@Composable
internal fun EndingBarContent(viewModel: CanvasViewModel, ending: TimelineEnding, onPlayAgain: (String) -> Unit, onOpenHistory: (Int) -> Unit) {
    EndingSection(ending, { onPlayAgain(viewModel.sceneName.value) }, { onOpenHistory(viewModel.getProgress()) }, true)
}

/** Back, and the story's title. */
@Composable
internal fun CanvasTopBarStart(onBack: () -> Unit, viewModel: CanvasViewModel, errorMessage: String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            "\u2039",
            Modifier.clickable(onClick = onBack).padding(horizontal = 14.dp, vertical = 6.dp),
            color = ColorPalette.textPrimary,
            style = TextStyles.display(DimensionTokens.textLarge, FontWeight.Bold),
        )
        Text(viewModel.title.value, color = ColorPalette.textPrimary, maxLines = 1, style = TextStyles.display(DimensionTokens.textLarge, FontWeight.SemiBold))
    }
}

/** The turn counter, once the story is loaded. */
@Composable
internal fun CanvasTopBarEnd(viewModel: CanvasViewModel, errorMessage: String?) {
    if (errorMessage == null && viewModel.hasContent()) {
        Text(
            stringResource(R.string.canvas_turn_counter, viewModel.getProgress()),
            Modifier.padding(start = 12.dp),
            color = ColorPalette.textMuted,
            style = TextStyles.body(DimensionTokens.textSmall),
        )
    }
}

@Composable
internal fun ScrollToBottomButton(scope: CoroutineScope, listState: LazyListState, viewModel: CanvasViewModel) {
    Box(
        Modifier.size(40.dp).clip(CircleShape).background(ColorPalette.surface).border(1.dp, ColorPalette.border, CircleShape)
            .clickable { scope.launch { LoadPageCoroutine(0, viewModel, listState).run() } },
        contentAlignment = Alignment.Center,
    ) {
        Text("\u2193", color = ColorPalette.textSecondary, style = TextStyles.body(DimensionTokens.textLarge))
    }
}

/** The voice button's glyph: a speaker, a dot while loading, waves while playing. */
@Composable
@JvmName("VoiceIcon")
internal fun VoiceIcon(state: PlaybackState, color: Color) {
    val glyph = when (state) {
        PlaybackState.IDLE -> "\ud83d\udd08"
        PlaybackState.LOADING -> "\u2026"
        PlaybackState.PLAYING -> "\ud83d\udd0a"
    }
    Text(glyph, color = color, style = TextStyles.body(DimensionTokens.textSmall))
}

// The screen's names for the models' fields.
internal val Image.isGenerated: Boolean get() = loading
internal val Image.prompt: String get() = caption
internal val TimelineEnding.title: String get() = name
internal val TimelineEnding.description: String get() = epilogue
internal val ChatBubble.isPlayer: Boolean get() = isMe

@Composable
internal fun EndingKind.label(): String = stringResource(
    when (this) {
        EndingKind.GOOD -> R.string.canvas_ending_good
        EndingKind.BAD -> R.string.canvas_ending_bad
        EndingKind.NEUTRAL -> R.string.canvas_ending_neutral
        EndingKind.DEATH -> R.string.canvas_ending_death
    }
)
