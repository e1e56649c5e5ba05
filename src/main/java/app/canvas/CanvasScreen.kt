/*
 * Builds the main story screen for one timeline and the small composables it is assembled from:
 * action buttons, chat input, prose and streaming text, ending summary, image pager, and overlays
 * for opening, retry and deletion. CanvasScreen gets a CanvasViewModel and forwards lifecycle
 * events to it. It turns the view model's one-shot values (errors, warnings, info, voice messages)
 * into a single toast, clearing each source once read. It keeps font level, AI assist and model
 * tier in the "app_prefs" shared preferences and writes them back when the dialogs change them.
 * The layers in its root Box stack in declaration order, so later overlays draw over earlier ones.
 */
package app.canvas

import ai.weic.rogue.R
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.catalog.WorldRepository
import app.dialogs.ModelTierDialog
import app.model.ChatBubble
import app.model.Image
import app.model.InputMode
import app.model.OpeningStatus
import app.model.TimelineEnding
import app.settings.CanvasSettingsDialog
import app.tiers.TierUtils
import app.ui.common.BubbleText
import app.ui.common.CanvasSurface
import app.ui.common.ImageCard
import app.ui.common.ImageViewer
import app.ui.common.TopBar
import app.ui.loading.LoadingAnimation
import app.ui.theme.ColorPalette
import app.ui.theme.CornerRadii
import app.ui.theme.DimensionTokens
import app.ui.theme.TextStyles
import coil.compose.AsyncImage

/**
 * Used for both the clip and the border of the chat input, so the two outlines always match.
 */
val InputShape = RoundedCornerShape(26.dp)

/**
 * Pill-shaped button with an optional leading icon and an optional dot badge. The icon slot wins
 * over iconRes. A resource is tinted through Icon only when iconTint is given and is otherwise
 * drawn as an Image in its own colours. When disabled, the button is faded to 40% and clicks are
 * turned off, but it still takes up the same space.
 */
@Composable
@JvmName("ActionButton")
fun ActionButton(
    label: String,
    iconRes: Int? = null,
    iconTint: Color? = null,
    color: Color = ColorPalette.textSecondary,
    disabled: Boolean,
    showBadge: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The outer Box lets the badge sit at the top-end corner over the Row without being clipped by
    // the Row's rounded shape.
    Box {
        val shape = RoundedCornerShape(CornerRadii.card)
        Row(
            modifier = Modifier
                .alpha(if (disabled) 0.4f else 1f)
                .clip(shape)
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.border, shape)
                .clickable(enabled = !disabled, onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                icon()
            } else if (iconRes != null) {
                if (iconTint != null) {
                    Icon(painterResource(iconRes), null, Modifier.size(15.dp), tint = iconTint)
                } else {
                    Image(painterResource(iconRes), null, Modifier.size(15.dp))
                }
            }
            Text(label, color = color, style = TextStyles.body(DimensionTokens.textBody))
        }
        if (showBadge) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(ColorPalette.accent)
            )
        }
    }
}

/**
 * Scrollable row of the turn actions, in a fixed order: act, continue, voice, image, history,
 * lore, settings, then the two note cards. Continue follows busy, while voice and image have their
 * own disabled flags. History, lore and settings are always enabled. A note card can only be
 * tapped when its callback is non-null.
 */
@Composable
fun ActionMenu(
    actSelected: Boolean,
    busy: Boolean,
    onAct: () -> Unit,
    onContinue: () -> Unit,
    playbackState: PlaybackState,
    voiceDisabled: Boolean,
    onVoice: () -> Unit,
    onHistory: () -> Unit,
    onLore: () -> Unit,
    hasNewLore: Boolean,
    onSettings: () -> Unit,
    onImage: () -> Unit,
    imageDisabled: Boolean,
    onFirstNote: (() -> Unit)?,
    firstNote: String,
    secondNote: String,
    onSecondNote: (() -> Unit)?,
) {
    // horizontalScroll keeps every button reachable on narrow screens instead of squeezing or
    // wrapping them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(top = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ActButton(actSelected, busy, onAct)
        ActionButton(
            stringResource(R.string.canvas_continue), R.drawable.action_continue,
            disabled = busy, onClick = onContinue
        )
        VoiceButton(playbackState, voiceDisabled, onVoice)
        ActionButton(
            stringResource(R.string.canvas_image_action), R.drawable.action_photo,
            disabled = imageDisabled, onClick = onImage
        )
        ActionButton(
            stringResource(R.string.canvas_history), R.drawable.action_history,
            disabled = false, onClick = onHistory
        )
        ActionButton(
            stringResource(R.string.canvas_lore), R.drawable.npcs,
            disabled = false, showBadge = hasNewLore, onClick = onLore
        )
        ActionButton(
            stringResource(R.string.canvas_settings), R.drawable.ic_settings,
            iconTint = ColorPalette.textSecondary, disabled = false, onClick = onSettings
        )
        TextCard(firstNote, onFirstNote)
        TextCard(secondNote, onSecondNote)
    }
}

/**
 * Toggle-style act button. When selected it is filled with the primary colour and has no border.
 * When not selected it has the surface background with a border. Disabled works as in
 * ActionButton: 40% alpha and no clicks.
 */
@Composable
fun ActButton(
    selected: Boolean,
    disabled: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CornerRadii.card)
    Row(
        modifier = Modifier
            .alpha(if (disabled) 0.4f else 1f)
            .clip(shape)
            .then(
                if (selected) {
                    Modifier.background(ColorPalette.primary)
                } else {
                    Modifier
                        .background(ColorPalette.surface)
                        .border(1.dp, ColorPalette.border, shape)
                }
            )
            .clickable(enabled = !disabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(R.drawable.input_act), null, Modifier.size(16.dp))
        Text(
            stringResource(R.string.canvas_action),
            color = if (selected) ColorPalette.textEmphasis else ColorPalette.textSecondary,
            style = TextStyles.body(DimensionTokens.textBody, FontWeight.SemiBold)
        )
    }
}

/**
 * Shows one chat bubble through BubbleText, passing its text, speaker and player flag, with 12dp
 * of space below.
 */
@Composable
fun FormattedMessage(
    message: ChatBubble,
) {
    BubbleText(message.text, message.speaker, message.isPlayer, Modifier.padding(bottom = 12.dp))
}

/**
 * Full-size overlay that shows a load error and a retry button. The 97% opaque background nearly
 * hides the content underneath.
 */
@Composable
fun RetryPanel(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .background(ColorPalette.background.copy(alpha = 0.97f))
            // Swallow touches so they don't reach the screen underneath.
            .pointerInput(Unit) { detectTapGestures { } }
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Items are centred and spaced 16dp apart, and the retry button is at least 160dp wide, so
        // a short label still gives a wide tap target.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("\u25c7", color = ColorPalette.accent, style = TextStyles.display(42.sp))
            Text(
                message,
                color = ColorPalette.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                style = TextStyles.display(DimensionTokens.textLarge)
            )
            Box(
                modifier = Modifier
                    .height(46.dp)
                    .widthIn(min = 160.dp)
                    .clip(RoundedCornerShape(CornerRadii.card))
                    .background(ColorPalette.primary)
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.common_retry),
                    color = ColorPalette.textPrimary,
                    style = TextStyles.body(DimensionTokens.textLarge, FontWeight.Bold)
                )
            }
        }
    }
}

/**
 * Delete confirmation sheet. skipPartiallyExpanded makes it open straight to full height instead
 * of stopping halfway. onDismiss is used both for the outside dismiss request and for the
 * content's cancel action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    deleting: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = ColorPalette.surface,
    ) {
        // CanvasDeleteSheetContent returns a composable lambda, which is called here with the
        // sheet's column scope as its receiver.
        CanvasDeleteSheetContent(deleting, onDismiss, onConfirm)(this)
    }
}

/**
 * Outlined pill button that opens the ending history. It is used by both EndingSection and
 * EndingHistoryFooter so the two look the same.
 */
@Composable
fun EndingHistoryButton(
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(percent = 50))
            .border(1.dp, ColorPalette.border, RoundedCornerShape(percent = 50))
            .clickable(onClick = onClick)
            .padding(horizontal = 28.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            stringResource(R.string.canvas_ending_history),
            color = ColorPalette.textSecondary,
            style = TextStyles.body(DimensionTokens.textBody)
        )
    }
}

/**
 * 72×48dp thumbnail. The selected one gets a 2dp primary-coloured border instead of the 1dp
 * default border.
 */
@Composable
fun ImageThumbnail(
    image: Image,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CornerRadii.small)
    Box(
        modifier = Modifier
            .width(72.dp)
            .height(48.dp)
            .clip(shape)
            .background(ColorPalette.thumbnailBackground)
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) ColorPalette.primary else ColorPalette.border,
                shape
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        val url = image.imageUrl
        // Only a non-null, non-blank URL is loaded. Otherwise a glyph is shown, and which glyph
        // and colour depends on whether the image is generated.
        if (url != null && !url.isBlank()) {
            AsyncImage(
                model = image.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Text(
                if (image.isGenerated) "\u2726" else "\ud83d\udcf7",
                color = if (image.isGenerated) ColorPalette.textSecondary else ColorPalette.textMuted,
                style = TextStyles.body(13.sp, FontWeight.SemiBold)
            )
        }
    }
}

/**
 * Summary of a finished timeline: divider, kind label, title, optional description, optional
 * play-again button, and always the history button.
 */
@Composable
fun EndingSection(
    ending: TimelineEnding,
    onPlayAgain: () -> Unit,
    onHistory: () -> Unit,
    showPlayAgain: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalDivider(Modifier.padding(bottom = 12.dp), color = ColorPalette.border)
        // The colour is picked by the position of the kind in its enum (0 positive, 1 and 3
        // negative, 2 secondary), so reordering or adding kinds changes this mapping. Any position
        // other than 0 to 3 throws.
        val kindColor = when (ending.kind.ordinal) {
            0 -> ColorPalette.positive
            1 -> ColorPalette.negative
            2 -> ColorPalette.textSecondary
            3 -> ColorPalette.negative
            else -> throw NoWhenBranchMatchedException()
        }
        Text(
            ending.kind.label(),
            color = kindColor,
            style = TextStyles.body(DimensionTokens.textBody, FontWeight.Bold)
        )
        Text(
            ending.title,
            color = ColorPalette.textPrimary,
            style = TextStyles.display(20.sp, FontWeight.SemiBold)
        )
        // A blank description, including one that is only whitespace, is left out completely
        // rather than shown as an empty line.
        if (!ending.description.isBlank()) {
            Text(
                ending.description,
                Modifier.fillMaxWidth(),
                color = ColorPalette.textSecondary,
                style = TextStyles.base
            )
        }
        if (showPlayAgain) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(percent = 50))
                    .background(ColorPalette.primary)
                    .clickable(onClick = onPlayAgain)
                    .padding(horizontal = 40.dp, vertical = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.canvas_ending_again),
                    color = ColorPalette.textEmphasis,
                    style = TextStyles.body(DimensionTokens.textLarge, FontWeight.Bold)
                )
            }
        }
        EndingHistoryButton(onHistory)
    }
}

/**
 * Multi-line input with a row of mode chips and a round send button. Sending needs the field to be
 * enabled and the text to be non-blank, so text made only of spaces can't be sent.
 */
@Composable
fun ChatInput(
    text: String,
    mode: InputMode,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onModeChange: (InputMode) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier,
) {
    val canSend = enabled && !text.isBlank()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(InputShape)
            .background(ColorPalette.inputBackground)
            .border(1.dp, ColorPalette.inputBorder, InputShape)
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        // maxLines 5 caps how tall the field grows; longer text scrolls inside it. The focus
        // requester lets CanvasScreen move focus here when asked.
        BasicTextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 24.dp)
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = TextStyles.display(DimensionTokens.textLarge).copy(color = ColorPalette.textEmphasis),
            maxLines = 5,
            cursorBrush = SolidColor(ColorPalette.accent),
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder shows the current mode's label only when the text is truly
                    // empty. A single space hides it, even though sending stays disabled.
                    if (text.isEmpty()) {
                        Text(mode.label(), color = ColorPalette.textMuted)
                    }
                    innerTextField()
                }
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the chips whatever width is left after the fixed 34dp send button,
            // and they scroll sideways if they don't fit.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip for each InputMode entry, in enum order. Tapping a chip reports that
                // mode and leaves the text alone.
                InputMode.entries.forEach { option ->
                    ModeChip(option, option == mode, { onModeChange(option) })
                }
            }
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(if (canSend) ColorPalette.primary else ColorPalette.disabledBackground)
                    .clickable(enabled = canSend, onClick = onSend),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "\u27a4",
                    color = if (canSend) ColorPalette.textEmphasis else ColorPalette.textDisabled,
                    style = TextStyles.body(15.sp)
                )
            }
        }
    }
}

/**
 * Mode selector chip. Only the selected chip gets a background and border, and it uses semibold
 * emphasis text.
 */
@Composable
fun ModeChip(
    mode: InputMode,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CornerRadii.card)
    Row(
        modifier = Modifier
            .clip(shape)
            .then(
                if (selected) {
                    Modifier
                        .background(ColorPalette.inputBackground)
                        .border(1.dp, ColorPalette.inputBorder, shape)
                } else {
                    Modifier
                }
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 11.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is chosen by the mode's position in its enum, not by its name. Reordering
        // InputMode swaps icons, and any position above 3 throws.
        val iconRes = when (mode.ordinal) {
            0 -> if (selected) R.drawable.mode_action_on else R.drawable.mode_action_off
            1 -> if (selected) R.drawable.mode_say_on else R.drawable.mode_say_off
            2 -> if (selected) R.drawable.mode_story_on else R.drawable.mode_story_off
            3 -> if (selected) R.drawable.mode_see_on else R.drawable.mode_see_off
            else -> throw NoWhenBranchMatchedException()
        }
        Image(painterResource(iconRes), null, Modifier.size(16.dp))
        Text(
            mode.label(),
            color = if (selected) ColorPalette.textEmphasis else ColorPalette.textMuted,
            style = TextStyles.body(
                DimensionTokens.textSmall,
                if (selected) FontWeight.SemiBold else FontWeight.Normal
            )
        )
    }
}

/**
 * Full-screen state shown before a timeline has any content. When failed is false it shows a
 * loading animation and a note. When failed is true it shows an icon, failure copy and a retry
 * button.
 */
@Composable
fun OpeningState(
    failed: Boolean,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .background(ColorPalette.background.copy(alpha = 0.97f))
            // Swallow touches so they don't reach the screen underneath.
            .pointerInput(failed) { detectTapGestures { } }
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (failed) {
                Box(
                    modifier = Modifier
                        .size(94.dp)
                        .clip(CircleShape)
                        .background(ColorPalette.iconBackground)
                        .border(1.dp, ColorPalette.iconBorder, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("\u25c7", color = ColorPalette.accent, style = TextStyles.display(42.sp))
                }
            } else {
                LoadingAnimation(size = 112.dp)
            }
            Text(
                stringResource(if (failed) R.string.canvas_opening_failed_title else R.string.canvas_opening_loading_title),
                color = ColorPalette.textPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.display(26.sp, FontWeight.SemiBold)
            )
            Text(
                stringResource(if (failed) R.string.canvas_opening_failed_copy else R.string.canvas_opening_loading_copy),
                Modifier.fillMaxWidth(),
                color = ColorPalette.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                style = TextStyles.display(DimensionTokens.textLarge)
            )
            // Retry is offered only after a failure. While loading, a muted note takes the
            // button's place.
            if (failed) {
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(46.dp)
                        .widthIn(min = 180.dp)
                        .clip(RoundedCornerShape(CornerRadii.card))
                        .background(ColorPalette.primary)
                        .clickable(onClick = onRetry)
                        .padding(horizontal = 24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.canvas_opening_retry),
                        color = ColorPalette.textPrimary,
                        style = TextStyles.body(DimensionTokens.textLarge, FontWeight.Bold)
                    )
                }
            } else {
                Text(
                    stringResource(R.string.canvas_opening_leave_note),
                    Modifier.padding(top = 6.dp),
                    color = ColorPalette.textMuted,
                    textAlign = TextAlign.Center,
                    style = TextStyles.body(DimensionTokens.textSmall)
                )
            }
        }
    }
}

/**
 * Renders a prose block as one Text by joining its runs into an annotated string with inline mode
 * icons. Runs that are neither narration nor pending get a highlighted background and a trailing
 * space. Other runs use primary text, or the disabled colour when pending or faded, and get no
 * extra spacing. A special run is prefixed with an accent glyph.
 */
@Composable
fun ProseBlock(
    prose: Prose,
    fontLevel: SettingsTab,
) {
    val annotated = buildAnnotatedString {
        for (run in prose.runs) {
            if (run.isSpecial) {
                withStyle(SpanStyle(color = ColorPalette.accent)) { append("\u2726 ") }
            }
            if (!run.isNarration && !run.isPending) {
                val mode = run.mode
                // The icon placeholder is added only for modes iconForMode recognises. Any other
                // mode string adds no icon, so no key is left without inline content.
                if (mode != null && iconForMode(mode) != null) {
                    appendInlineContent("mode_$mode")
                    append(" ")
                }
                withStyle(SpanStyle(color = ColorPalette.textPrimary, background = Color(0x59D9A441))) {
                    append(run.text)
                }
                append(" ")
                // continue skips the narration path below so a highlighted run isn't appended
                // twice.
                continue
            }
            val mode = run.mode
            if (mode != null && iconForMode(mode) != null) {
                appendInlineContent("mode_$mode")
                append(" ")
            }
            val color = if (!run.isPending && !run.isFaded) ColorPalette.textPrimary else ColorPalette.textDisabled
            withStyle(SpanStyle(color = color)) { append(run.text) }
        }
    }
    // Inline mode icons are drawn slightly smaller than the text.
    val iconSize = (fontLevel.textStyle().fontSize.value * 0.8f).sp
    // Builds one inline content entry for each distinct recognised mode, keyed "mode_<mode>" to
    // match appendInlineContent above. For example, runs with modes "say", "say" and "x" give only
    // "mode_say". With a 20sp text style, each placeholder is 16sp square.
    val inlineContent = prose.runs
        .mapNotNull { it.mode }
        .distinct()
        .mapNotNull { mode -> iconForMode(mode)?.let { icon -> mode to icon } }
        .associate { (mode, icon) ->
            "mode_$mode" to InlineTextContent(
                Placeholder(iconSize, iconSize, PlaceholderVerticalAlign.Center)
            ) { IconTextContent(icon) }
        }
    Text(
        annotated,
        Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp),
        inlineContent = inlineContent,
        style = fontLevel.textStyle()
    )
}

/**
 * Centres the history button with 16dp above it, for cases that show the history link without the
 * full EndingSection.
 */
@Composable
fun EndingHistoryFooter(
    onHistory: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EndingHistoryButton(onHistory)
    }
}

/**
 * Note card styled like ActionButton but with text only. It is clickable only when onClick is
 * non-null, and it never fades.
 */
@Composable
fun TextCard(
    text: String,
    onClick: (() -> Unit)?,
) {
    val shape = RoundedCornerShape(CornerRadii.card)
    Row(
        modifier = Modifier
            .alpha(1f)
            .clip(shape)
            .background(ColorPalette.surface)
            .border(1.dp, ColorPalette.border, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = ColorPalette.textSecondary, style = TextStyles.body(DimensionTokens.textBody))
    }
}

/**
 * Shows text still being generated: an optional accent prefix for special text, the text in the
 * disabled colour, then an accent cursor glyph at the end. It uses the same bottom padding and
 * text style as ProseBlock, so the layout doesn't jump when the streamed text is replaced.
 */
@Composable
fun StreamingText(
    text: String,
    special: Boolean,
    fontLevel: SettingsTab,
) {
    val annotated = buildAnnotatedString {
        if (special) {
            withStyle(SpanStyle(color = ColorPalette.accent)) { append("\u2726 ") }
        }
        withStyle(SpanStyle(color = ColorPalette.textDisabled)) { append(text) }
        withStyle(SpanStyle(color = ColorPalette.accent)) { append("\u258d") }
    }
    Text(
        annotated,
        Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp),
        style = fontLevel.textStyle()
    )
}

/**
 * Root of the story screen. It wires the view model's state and one-shot signals to navigation
 * callbacks, toasts, focus and scrolling, then stacks the content, the overlays, the top bar, the
 * scroll button, the progress spinner, the toast and the dialogs.
 */
@Composable
fun CanvasScreen(
    repository: WorldRepository,
    timelineId: String,
    onBack: () -> Unit,
    onOpenHistory: (Int) -> Unit,
    onOpenLore: () -> Unit,
    hasNewLore: Boolean,
    onPlayAgain: (String) -> Unit,
    onGetMore: () -> Unit,
    onCredits: (Int) -> Unit,
    onVoicePlayed: () -> Unit,
    onTurnEnded: () -> Unit,
    credits: Int?,
    modifier: Modifier,
) {
    // viewModel() reuses an existing instance for this owner, so the factory runs only once. A
    // later change to repository or timelineId does not build a new CanvasViewModel.
    val viewModel: CanvasViewModel = viewModel(
        factory = viewModelFactory { initializer { CanvasViewModel(repository, timelineId) } }
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on owner and view model, so a new owner gets a fresh observer and the old one is
    // removed on dispose instead of leaking events to it.
    DisposableEffect(lifecycleOwner, viewModel) {
        val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val endingEvent = viewModel.endingEvent.value
    // A null event is ignored. The same ending number emitted twice in a row does not call
    // onCredits again, because the key is unchanged.
    LaunchedEffect(endingEvent) {
        endingEvent?.let { onCredits(it) }
    }
    val limitSignal = viewModel.limitSignal.value
    // Only a positive value ends the turn, and the effect reruns only when the value changes, so
    // each increment calls onTurnEnded once.
    LaunchedEffect(limitSignal) {
        if (limitSignal > 0) onTurnEnded()
    }

    val toastMessage = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Reads the saved font level once. A stored ordinal that is negative or outside the current
    // entries, such as one saved when the enum had more entries, falls back to STANDARD instead of
    // throwing.
    val fontLevel = remember {
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val saved = prefs.getInt("canvas_font_level", SettingsTab.STANDARD.ordinal)
        val entries = SettingsTab.entries
        mutableStateOf(if (saved >= 0 && saved < entries.size) entries[saved] else SettingsTab.STANDARD)
    }
    val aiAssist = remember {
        mutableStateOf(
            context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("canvas_ai_assist", true)
        )
    }
    val showSettings = remember { mutableStateOf(false) }
    // "flash" is used both as the default when nothing is stored and as the fallback if the stored
    // value is null.
    val modelTier = remember {
        val saved = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .getString("canvas_model_tier", "flash")
        mutableStateOf(saved ?: "flash")
    }
    val showModelPicker = remember { mutableStateOf(false) }

    // Runs once on first composition and replaces the saved tier with whatever TierUtils resolves
    // for this context. The resolved value is kept in memory only and is written back only when a
    // tier is picked in the dialog.
    LaunchedEffect(Unit) {
        modelTier.value = TierUtils.resolveTier(context, modelTier.value)
    }

    // One shared player serves the whole screen. Stopping it on dispose keeps audio from going on
    // after the screen leaves composition.
    val voicePlayer = VoicePlayer.shared
    LaunchedEffect(Unit) {
        VoicePlayer.warmUp()
    }
    LaunchedEffect(timelineId) {
        // Rebinding on a timelineId change points the shared player at the current timeline and its
        // voice-played callback.
        voicePlayer.bind(context, timelineId, onVoicePlayed)
    }
    DisposableEffect(Unit) {
        onDispose { voicePlayer.stop() }
    }
    val voiceMessage = voicePlayer.messageRes.value
    LaunchedEffect(voiceMessage) {
        // messageRes holds a string resource id. It is shown as a toast and then reset to null, so
        // the same message can trigger the effect again later.
        voiceMessage?.let { toastMessage.value = context.getString(it); voicePlayer.messageRes.value = null }
    }

    val showDeleteSheet = remember { mutableStateOf(false) }
    // A non-null load error decides below whether the retry panel or the opening state is shown.
    val errorMessage = viewModel.loadError()

    val notice = viewModel.errorDetail.value
    LaunchedEffect(notice) {
        // As with the warning and info effects below, the message is cleared once shown, so an equal
        // one later shows again.
        notice?.let { toastMessage.value = it; viewModel.errorDetail.value = null }
    }
    val closeRequested = viewModel.closeRequested.value
    // The effect reruns only when the flag changes, so staying true does not call onBack again.
    LaunchedEffect(closeRequested) {
        if (closeRequested) onBack()
    }
    val warning = viewModel.warning.value
    LaunchedEffect(warning) {
        warning?.let { toastMessage.value = it; viewModel.warning.value = null }
    }
    val info = viewModel.info.value
    LaunchedEffect(info) {
        info?.let { toastMessage.value = it; viewModel.info.value = null }
    }

    val focusRequested = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The key is the flag's current value. Setting it to true restarts the effect, which requests
    // focus and resets it to false. That restart then finds false and does nothing, which leaves
    // the flag ready for the next request.
    LaunchedEffect(isFocusRequested(focusRequested)) {
        if (focusRequested.value) {
            focusRequester.requestFocus()
            focusRequested.value = false
        }
    }
    // Each positive change of the view model's counter raises the local flag, which the effect
    // above turns into a focus request. The flag is also passed to MainPanelContent.
    val focusSignal = viewModel.focusSignal.value
    LaunchedEffect(focusSignal) {
        if (focusSignal > 0) focusRequested.value = true
    }

    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // derivedStateOf makes readers recompose only when canScrollForward flips, not on every scroll
    // frame.
    val showScrollToBottom = remember { derivedStateOf { listState.canScrollForward } }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Clears focus as well as hiding the keyboard, so the field doesn't keep focus with the
    // keyboard gone.
    val hideKeyboard: () -> Unit = {
        keyboardController?.hide()
        focusManager.clearFocus()
    }

    // Follows the story to its last block whenever a block is added or the streamed text changes.
    // With no blocks there is no index to scroll to, so it skips.
    LaunchedEffect(viewModel.blocks.size, viewModel.streamingText()) {
        if (viewModel.blocks.isNotEmpty()) listState.animateScrollToItem(viewModel.blocks.lastIndex)
    }
    // Reacts to each start and stop of scrolling, but hides the keyboard only when a scroll
    // begins.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) hideKeyboard()
    }

    Box(modifier.fillMaxSize()) {
        CanvasSurface {
            MainPanelContent(
                topInset, hideKeyboard, bottomInset, listState, viewModel, onOpenHistory, voicePlayer,
                onOpenLore, hasNewLore, onGetMore, credits, onPlayAgain, fontLevel, focusRequested, modelTier,
                showSettings, showModelPicker, focusRequester, aiAssist
            )
        }

        // Shown only when the screen is idle, has no load error and has no content yet. The error
        // condition keeps it and the retry panel from appearing together.
        if (!viewModel.isBusy() && errorMessage == null && !viewModel.hasContent()) {
            OpeningState(
                failed = viewModel.openingStatus() == OpeningStatus.FAILED,
                onRetry = viewModel::retryOpening,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = topInset + 50.dp, bottom = bottomInset)
            )
        }

        // Both panels are hidden while busy, so during loading only the content and the spinner
        // show.
        if (!viewModel.isBusy() && errorMessage != null) {
            RetryPanel(
                errorMessage,
                viewModel::retryLoad,
                Modifier
                    .fillMaxSize()
                    .padding(top = topInset + 50.dp, bottom = bottomInset)
            )
        }

        // Declared after the panels so the top bar, and its back action, draws on top of them and
        // stays usable.
        TopBar(
            Modifier.align(Alignment.TopCenter),
            { CanvasTopBarStart(onBack, viewModel, errorMessage) },
            { CanvasTopBarEnd(viewModel, errorMessage) }
        )

        AnimatedVisibility(
            visible = showScrollToBottom.value,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 18.dp, bottom = 28.dp + bottomInset),
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut() + scaleOut(targetScale = 0.8f),
        ) {
            ScrollToBottomButton(scope, listState, viewModel)
        }

        // The spinner uses the background colour and sits centred over everything declared before
        // it.
        if (viewModel.isBusy()) {
            CircularProgressIndicator(
                Modifier
                    .align(Alignment.Center)
                    .size(28.dp),
                color = ColorPalette.background
            )
        }

        // The toast stays until it is tapped. A newer message from any source replaces it, since
        // every source writes the same state.
        val toast = toastMessage.value
        if (toast != null) {
            val shape = RoundedCornerShape(CornerRadii.small)
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 24.dp, end = 24.dp, bottom = 120.dp + bottomInset)
                    .clip(shape)
                    .background(ColorPalette.surface)
                    .border(1.dp, ColorPalette.border, shape)
                    .clickable { toastMessage.value = null }
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                Text(toast, color = ColorPalette.textEmphasis, style = TextStyles.body(DimensionTokens.textBody))
            }
        }

        // Choosing a tier updates the state, saves it and closes the picker. Dismissing only
        // closes it.
        if (showModelPicker.value) {
            ModelTierDialog(
                modelTier.value,
                TierUtils.currentTier(context),
                { tier: String ->
                    modelTier.value = tier
                    context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                        .putString("canvas_model_tier", tier).apply()
                    showModelPicker.value = false
                },
                { showModelPicker.value = false }
            )
        }

        // Font level and AI assist are saved as soon as they change, while the dialog stays open.
        // The last callback closes settings and opens the delete sheet, so the two never show at
        // the same time.
        if (showSettings.value) {
            CanvasSettingsDialog(
                fontLevel.value,
                { level: SettingsTab ->
                    fontLevel.value = level
                    context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                        .putInt("canvas_font_level", level.ordinal).apply()
                },
                aiAssist.value,
                { enabled: Boolean ->
                    aiAssist.value = enabled
                    context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("canvas_ai_assist", enabled).apply()
                },
                { showSettings.value = false },
                {
                    showSettings.value = false
                    showDeleteSheet.value = true
                }
            )
        }

        // Dismissing is ignored while a delete is running, so the sheet stays up until the view
        // model finishes.
        if (showDeleteSheet.value) {
            BottomSheet(
                viewModel.deleting.value,
                { viewModel.deleteWorld() },
                { if (!viewModel.deleting.value) showDeleteSheet.value = false }
            )
        }
    }
}

/**
 * Reads the flag so its value can key the focus effect above. Reading it during composition
 * subscribes the caller to changes.
 */
fun isFocusRequested(state: MutableState<Boolean>): Boolean = state.value

/**
 * Shows one image in an ImageCard with a fixed 1.5 aspect ratio and the loading and tag strings,
 * passing its prompt, URL and generated flag.
 */
@Composable
fun ImagePanel(
    image: Image,
    modifier: Modifier,
) {
    ImageCard(
        stringResource(R.string.canvas_image_tag),
        image.prompt,
        image.imageUrl,
        image.isGenerated,
        stringResource(R.string.canvas_image_loading),
        modifier,
        aspectRatio = 1.5f
    )
}

/**
 * Large view of the selected image, with a thumbnail strip when there is more than one. Tapping
 * the main image opens a full-screen viewer, but only when it has a non-blank URL.
 */
@Composable
fun ImagePager(
    images: List<Image>,
    onSave: (String, String?) -> Unit,
) {
    if (images.isEmpty()) return
    // Start on the newest image whenever the count changes.
    val selectedIndex = remember(images.size) { mutableStateOf((images.size - 1).coerceAtLeast(0)) }
    val viewerImage = remember { mutableStateOf<Image?>(null) }
    // coerceIn keeps the index valid even if the list changes without its size changing, or the
    // selection falls outside the list.
    val current = selectedIndex.value.coerceIn(0, images.lastIndex)
    val image = images[current]
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val url = image.imageUrl
        val hasImage = !(url == null || url.isBlank())
        ImagePanel(image, Modifier.clickable(enabled = hasImage) { viewerImage.value = image })
        if (images.size > 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Thumbnails are listed newest first. For three images the strip shows indices 2,
                // 1, 0, and index 2 starts selected.
                for (index in images.indices.reversed()) {
                    ImageThumbnail(images[index], index == current, { selectedIndex.value = index })
                }
            }
        }
    }
    val viewing = viewerImage.value
    if (viewing != null) {
        val viewUrl = viewing.imageUrl
        // The URL is checked again when the viewer opens, so an image whose URL became blank does
        // not open the viewer.
        if (viewUrl != null && !viewUrl.isBlank()) {
            ImageViewer(viewUrl, viewing.caption, { viewerImage.value = null }, onSave)
        }
    }
}

/**
 * 1dp rule in primary text colour at 14% alpha, with 14dp of space above and below.
 */
@Composable
fun Divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp)
            .height(1.dp)
            .background(ColorPalette.textPrimary.copy(alpha = 0.14f))
    )
}

/**
 * Voice playback button. Disabled takes priority over active for the colour, and active means any
 * state other than IDLE. The colour is shared by the icon and the label.
 */
@Composable
fun VoiceButton(
    state: PlaybackState,
    disabled: Boolean,
    onClick: () -> Unit,
) {
    val active = state != PlaybackState.IDLE
    val color = if (disabled) {
        ColorPalette.textDisabled
    } else if (active) {
        ColorPalette.accent
    } else {
        ColorPalette.textSecondary
    }
    ActionButton(
        stringResource(R.string.canvas_action_voice),
        color = color,
        disabled = disabled,
        icon = { VoiceIcon(state, color) },
        onClick = onClick
    )
}

/**
 * Maps a run's mode name to its inline icon. ProseBlock treats null as no icon, so a name missing
 * here is shown without one.
 */
fun iconForMode(name: String): Int? = when (name) {
    "continue" -> R.drawable.action_continue
    "do" -> R.drawable.mode_action_on
    "say" -> R.drawable.mode_say_on
    "see" -> R.drawable.mode_see_on
    "story" -> R.drawable.mode_story_on
    else -> null
}
