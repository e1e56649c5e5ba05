/*
 * Builds a report form in Jetpack Compose with two modes chosen by fullscreen. In general mode it
 * shows an info banner, optional "involved" chips and a required detail text. In target mode it
 * shows one reported item as a cover image with a title, and the detail text is optional.
 * reportContent keeps all form input in remembered state, draws reason rows through reasonOption
 * from the reportReasons table and chips from involvedLabels, and hands those states to
 * SubmitReportAction when the submit button is tapped. While referenceId holds a value, a
 * confirmation view replaces the form, and the top bar and submit bar are drawn last in one Box so
 * they overlay the scrolling content.
 */
package report

import ai.weic.rogue.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.CoverImage
import components.PrimaryButton
import components.SecondaryButton
import components.TopBar
import form.CharCounter
import form.FormTextArea
import form.SectionLabel
import theme.AppColors
import theme.AppTypography as AppType
import theme.AppFontSizes as FontSizes
import theme.AppDimens as Radius

/**
 * One selectable row in the reason list. The whole padded row is the tap target and calls
 * onSelect, while selected only changes colors and fills the radio dot, so single choice depends
 * on the caller comparing keys.
 */
@Composable
fun reasonOption(
    label: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    val shape = RoundedCornerShape(Radius.medium)
    // clip comes before background and clickable so the fill and the press ripple follow the
    // rounded shape, and padding comes after clickable so the inner spacing is part of the tap
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(shape)
            .background(if (selected) AppColors.accentSoft else AppColors.surface)
            .border(1.dp, if (selected) AppColors.borderStrong else AppColors.border, shape)
            .clickable(onClick = onSelect)
            .padding(horizontal = 14.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives long labels the remaining width so they wrap, keeping the 20.dp
        // indicator pinned at the right edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (selected) AppColors.textPrimary else AppColors.textSecondary,
            style = AppType.text(FontSizes.large, FontWeight.Medium),
        )
        // Radio indicator
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(if (selected) AppColors.primary else Color.Transparent)
                .border(1.5.dp, if (selected) AppColors.primary else AppColors.borderStrong, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The inner 8.dp white dot appears only when selected, on top of the primary fill;
            // unselected rows show just the outlined ring.
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                )
            }
        }
    }
}

/**
 * FlowRow, used for the involved chips, is an experimental layout API, hence the opt-in. reason
 * and customReason are not read by the layout and only reach SubmitReportAction; involved supplies
 * the target title and otherWho the cover image.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun reportContent(
    fullscreen: Boolean,
    onBack: () -> Unit,
    valuePadding: Modifier,
    reason: String,
    customReason: String,
    involved: String?,
    otherWho: String,
) {
    // scope and context are not used by the layout itself; they are only passed to
    // SubmitReportAction with the form state.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Status and navigation bar heights are added to the paddings below so content sits clear of
    // the system bars when the screen draws edge to edge.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // These states survive recomposition but not leaving the composition. selectedReason holds a
    // key from reportReasons, with "" meaning nothing chosen, and selectedInvolved holds keys from
    // involvedLabels.
    val selectedReason = remember { mutableStateOf("") }
    val selectedInvolved = remember { mutableStateOf(emptySet<String>()) }
    val detail = remember { mutableStateOf(TextFieldValue("")) }
    val submitting = remember { mutableStateOf(false) }
    // Reference returned for an accepted report; null while the form is shown.
    val referenceId = remember { mutableStateOf<String?>(null) }
    // Resolved here because stringResource is composable and cannot be called from inside the
    // click handler built below.
    val submitFailedText = stringResource(R.string.report_submit_failed)
    // A reason is always required; the general report also needs a non-blank detail text.
    val canSubmit = selectedReason.value.isNotEmpty() &&
        (!fullscreen || detail.value.text.trim().isNotEmpty())

    // valuePadding is the caller's modifier chain and is extended here, so whatever it carries
    // applies to the whole screen; children placed later in this Box draw on top of earlier ones.
    Box(
        modifier = valuePadding
            .fillMaxSize()
            .background(AppColors.background)
    ) {
        // Copying the state into a local lets the null check smart-cast it to String, which
        // repeated reads of referenceId.value would not allow.
        val reference = referenceId.value
        if (reference != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = topInset + 50.dp, bottom = bottomInset + 24.dp)
                    .padding(horizontal = 36.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(84.dp)
                        .clip(CircleShape)
                        .background(AppColors.accentSoft),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "\u2713",
                        color = AppColors.accent,
                        style = AppType.text(40.sp, FontWeight.SemiBold),
                    )
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.report_success_title),
                    color = AppColors.textPrimary,
                    style = AppType.body(23.sp, FontWeight.Medium),
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.report_success_desc),
                    color = AppColors.textBody,
                    style = AppType.body(FontSizes.body, lineHeight = 24.sp),
                )
                Spacer(Modifier.height(22.dp))
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(AppColors.surface)
                        .border(1.dp, AppColors.border, CircleShape)
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.report_success_ref),
                        color = AppColors.textMuted,
                        style = AppType.text(FontSizes.small, FontWeight.SemiBold),
                    )
                    Text(
                        text = reference,
                        color = AppColors.textSecondary,
                        style = AppType.text(13.sp),
                    )
                }
                Spacer(Modifier.height(28.dp))
                // Done only calls onBack; closing the screen after success is left to the caller.
                PrimaryButton(
                    text = stringResource(R.string.report_done),
                    enabled = true,
                    onClick = onBack,
                )
                Spacer(Modifier.height(10.dp))
                // Clears referenceId along with the reason, chips and detail, so the next
                // composition shows an empty form again.
                SecondaryButton(
                    text = stringResource(R.string.report_submit_another),
                    enabled = true,
                    onClick = {
                        referenceId.value = null
                        selectedReason.value = ""
                        selectedInvolved.value = emptySet()
                        detail.value = TextFieldValue("")
                    },
                )
            }
        } else {
            // The form scrolls as one column. The extra 50.dp at the top and 84.dp at the bottom,
            // beyond the system insets, keep the first and last fields from sitting under the top
            // bar and the submit bar that are overlaid later in the Box.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(top = topInset + 50.dp, bottom = bottomInset + 84.dp)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(22.dp),
            ) {
                Spacer(Modifier.height(2.dp))
                // General report mode shows a banner plus optional chips in place of the target
                // card.
                if (fullscreen) {
                    val shape = RoundedCornerShape(Radius.medium)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(shape)
                            .background(AppColors.accentSoft)
                            .border(1.dp, AppColors.borderStrong, shape)
                            .padding(13.dp),
                        horizontalArrangement = Arrangement.spacedBy(11.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = "\u2691",
                            color = AppColors.accent,
                            style = AppType.text(17.sp),
                        )
                        Text(
                            text = stringResource(R.string.report_general_banner),
                            color = AppColors.bannerText,
                            style = AppType.body(12.5.sp, lineHeight = 20.sp),
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            SectionLabel(stringResource(R.string.report_involved_label))
                            Text(
                                text = stringResource(R.string.report_optional),
                                color = AppColors.textMuted,
                                style = AppType.text(FontSizes.small),
                            )
                        }
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Chips keep the order of involvedLabels, and checked is read from the
                            // current set on every composition, so the colors follow the state
                            // after each toggle.
                            involvedLabels.forEach { (key, labelRes) ->
                                val checked = key in selectedInvolved.value
                                Text(
                                    text = stringResource(labelRes),
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(if (checked) AppColors.accentSoft else AppColors.surface)
                                        .border(
                                            1.dp,
                                            if (checked) AppColors.borderStrong else AppColors.border,
                                            CircleShape,
                                        )
                                        .clickable {
                                            // Toggling builds a new Set instead of mutating the
                                            // old one, so assigning it changes the state value and
                                            // triggers recomposition. Because it is a set, tapping
                                            // a chip twice removes it again, e.g. {} -> {"dm"} ->
                                            // {}.
                                            selectedInvolved.value = if (checked) {
                                                selectedInvolved.value - key
                                            } else {
                                                selectedInvolved.value + key
                                            }
                                        }
                                        .padding(horizontal = 12.dp, vertical = 7.dp),
                                    color = if (checked) AppColors.textPrimary else AppColors.textSecondary,
                                    style = AppType.text(FontSizes.small),
                                )
                            }
                        }
                    }
                } else {
                    // Target mode shows the item being reported instead of chips.
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        SectionLabel(stringResource(R.string.report_target_label))
                        val shape = RoundedCornerShape(Radius.medium)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(shape)
                                .background(AppColors.surface)
                                .border(1.dp, AppColors.border, shape)
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // otherWho is passed straight to CoverImage as the source of the 46 by
                            // 60 dp thumbnail.
                            CoverImage(
                                otherWho,
                                Modifier
                                    .size(46.dp, 60.dp)
                                    .clip(RoundedCornerShape(Radius.small)),
                            )
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(R.string.report_target_kicker),
                                    color = AppColors.accent,
                                    style = AppType.text(FontSizes.small, FontWeight.SemiBold),
                                )
                                Spacer(Modifier.height(6.dp))
                                val fallback = stringResource(R.string.report_target_fallback)
                                // A null or blank involved, such as "  ", falls back to the
                                // generic label, and long titles are cut to two lines with an
                                // ellipsis.
                                Text(
                                    text = involved?.takeIf { it.isNotBlank() } ?: fallback,
                                    color = AppColors.textPrimary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = AppType.body(15.sp),
                                )
                            }
                        }
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SectionLabel(stringResource(R.string.report_reason_label))
                        Text(
                            text = "*",
                            color = AppColors.accent,
                            style = AppType.text(FontSizes.small, FontWeight.SemiBold),
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each row's selected flag is a key comparison, so choosing "spam" after
                        // "hate" deselects "hate" automatically. Labels come from string
                        // resources, while the key is what gets stored.
                        reportReasons.forEach { (key, labelRes) ->
                            reasonOption(
                                label = stringResource(labelRes),
                                selected = selectedReason.value == key,
                                onSelect = { selectedReason.value = key },
                            )
                        }
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SectionLabel(stringResource(R.string.report_detail_label))
                        // The asterisk marks detail as required only in general mode, matching the
                        // fullscreen branch of canSubmit; target mode labels it optional.
                        if (fullscreen) {
                            Text(
                                text = "*",
                                color = AppColors.accent,
                                style = AppType.text(FontSizes.small, FontWeight.SemiBold),
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.report_optional),
                                color = AppColors.textMuted,
                                style = AppType.text(FontSizes.small),
                            )
                        }
                    }
                    // Input longer than 300 characters is cut to its first 300. For example,
                    // pasting 320 characters into an empty field stores only the first 300, so the
                    // counter below stays within its 300 limit.
                    FormTextArea(
                        value = detail.value,
                        onValueChange = { detail.value = if (it.text.length > 300) it.copy(text = it.text.take(300)) else it },
                        placeholder = stringResource(
                            if (fullscreen) R.string.report_detail_hint_general else R.string.report_detail_hint_target
                        ),
                        minHeight = 96.dp,
                    )
                    // The weighted spacer pushes the counter to the right edge.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(Modifier.weight(1f))
                        CharCounter(detail.value.text.length, 300)
                    }
                }
            }
        }
        // Drawn after the content so it stays above the scrolled form; the back glyph calls onBack
        // in both the form and the confirmation view.
        TopBar(modifier = Modifier.align(Alignment.TopCenter)) {
            Text(
                text = "\u2190",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = onBack)
                    .padding(8.dp),
                color = AppColors.textPrimary,
            )
        }
        // Hidden once a reference is shown, so the confirmation view has no submit bar.
        if (referenceId.value == null) {
            // Submit bar fading in over the scrolled form
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.28f to AppColors.background,
                            1f to AppColors.background,
                        )
                    )
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp + bottomInset)
            ) {
                // The button is always enabled. canSubmit and submitting only dim it to 0.45 alpha
                // or swap its label here, and canSubmit is passed on to SubmitReportAction. For
                // example, in general mode with reason "spam" and detail "   ", trimming leaves
                // nothing, so canSubmit is false and the button is dimmed.
                PrimaryButton(
                    text = stringResource(
                        if (submitting.value) R.string.report_submitting else R.string.report_submit
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (!canSubmit || submitting.value) 0.45f else 1f),
                    enabled = true,
                    onClick = remember(canSubmit, scope, fullscreen, reason, customReason, context, submitFailedText) {
                        // The handler is remembered and rebuilt only when one of the listed keys
                        // changes. The MutableState holders passed alongside stay the same objects
                        // for the life of this composition, so they do not need to be keys.
                        SubmitReportAction(
                            canSubmit,
                            scope,
                            submitting,
                            fullscreen,
                            reason,
                            customReason,
                            context,
                            submitFailedText,
                            selectedReason,
                            selectedInvolved,
                            detail,
                            referenceId,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Reason keys in display order, each paired with its label string resource; the key is what
 * selectedReason stores and compares.
 */
public val reportReasons: List<Pair<String, Int>> = listOf(
    Pair("sexual", R.string.report_reason_sexual),
    Pair("gore", R.string.report_reason_gore),
    Pair("hate", R.string.report_reason_hate),
    Pair("harass", R.string.report_reason_harass),
    Pair("minor", R.string.report_reason_minor),
    Pair("illegal", R.string.report_reason_illegal),
    Pair("spam", R.string.report_reason_spam),
    Pair("ip", R.string.report_reason_ip),
    Pair("other", R.string.report_reason_other)
)

/**
 * Keys for the optional involved chips shown in general mode, each paired with its label resource;
 * selectedInvolved stores these keys.
 */
public val involvedLabels: List<Pair<String, Int>> = listOf(
    Pair("scenario", R.string.report_involved_scenario),
    Pair("ai_content", R.string.report_involved_ai),
    Pair("comment", R.string.report_involved_comment),
    Pair("user", R.string.report_involved_user),
    Pair("dm", R.string.report_involved_dm),
    Pair("system", R.string.report_involved_system)
)
