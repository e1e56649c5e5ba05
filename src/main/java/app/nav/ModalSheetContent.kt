/*
 * Supplies the column content for two bottom sheets that differ in layout but share the same two
 * callbacks: onConfirm drives the main action and onCancel the dismissing one. SheetBody is an
 * extension on ColumnScope, so it must be called from inside a Column's content lambda, where it
 * adds one more full-width Column. Strings come from Android resources, and colours and text
 * styles come from the app theme.
 */
package app.nav

import ai.weic.rogue.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import app.ui.theme.DimensionTokens
import app.theme.FontSizes
import app.ui.theme.SpacingTokens
import app.ui.theme.TextStyles
import components.PrimaryButton as ActionButton
import components.SecondaryButton as SecondaryActionButton
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource as rememberDrawableAsPainter
import androidx.compose.ui.text.font.FontWeight

/**
 * Body of the modal bottom sheets: kind 0 is the insufficient-credits sheet,
 * any other kind the new-run confirmation sheet.
 */
class ModalSheetContent(
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val kind: Int,
) {
    /**
     * kind is fixed at construction, so every recomposition redraws the same sheet; showing the
     * other sheet needs a new instance.
     */
    @Composable
    fun ColumnScope.SheetBody() =
        when (kind) {
            // Items are centred and separated by SpacingTokens.Spacing16.dp. The 20dp side and 28dp bottom
            // padding match the other branch, so both sheets sit the same distance from the edges.
            0 ->
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.Spacing16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The null contentDescription marks the image as decorative, so accessibility
                    // services skip it; it is laid out in a fixed 88dp square.
                    Image(painter = rememberDrawableAsPainter(R.drawable.ic_gems_less), contentDescription = null, modifier = Modifier.size(88.dp))
                    Text(stringResource(R.string.credits_insufficient_sheet_title), color = ColorPalette.TextPrimary, style = TextStyles.display(FontSizes.Title, FontWeight.SemiBold))
                    Text(stringResource(R.string.credits_insufficient_sheet_body), color = ColorPalette.TextSecondary, style = TextStyles.body(FontSizes.Body))
                    // Both buttons are always enabled. The filled button confirms and the
                    // secondary one cancels, using the same callbacks as the other sheet.
                    ActionButton(enabled = true, text = stringResource(R.string.credits_insufficient_sheet_action), onClick = onConfirm)
                    SecondaryActionButton(enabled = true, text = stringResource(R.string.credits_insufficient_sheet_cancel), onClick = onCancel)
                }

            else ->
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This branch aligns text to the start instead of centring it, and uses
                    // literal 18sp and 16dp values instead of the theme's size and spacing tokens.
                    Text(stringResource(R.string.detail_new_run_title), color = ColorPalette.TextPrimary, style = TextStyles.display(18.sp, FontWeight.SemiBold))
                    Text(stringResource(R.string.detail_new_run_body), color = ColorPalette.TextSecondary, style = TextStyles.display(FontSizes.Body))
                    // The two buttons share the row equally because each Box has weight 1. On a
                    // 320dp wide row, each gets (320 - 10) / 2 = 155dp after the 10dp gap.
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        // Modifier order matters here. clip comes before background so the fill
                        // follows the rounded corners, and before clickable so the press ripple is
                        // clipped too. The border uses the same shape, so its outline lines up
                        // with the clip.
                        Box(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .height(48.dp)
                                    .clip(RoundedCornerShape(DimensionTokens.RadiusButton))
                                    .background(ColorPalette.Surface)
                                    .border(1.dp, ColorPalette.Border, RoundedCornerShape(DimensionTokens.RadiusButton))
                                    .clickable(onClick = onCancel),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(stringResource(R.string.settings_cancel), color = ColorPalette.TextSecondary, style = TextStyles.body(FontSizes.Body, FontWeight.Medium))
                        }
                        // The confirm button mirrors the cancel one but has the accent fill and no
                        // border, which marks it as the main action.
                        Box(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .height(48.dp)
                                    .clip(RoundedCornerShape(DimensionTokens.RadiusButton))
                                    .background(ColorPalette.Accent)
                                    .clickable(onClick = onConfirm),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(stringResource(R.string.detail_new_run), color = ColorPalette.OnAccent, style = TextStyles.body(FontSizes.Body, FontWeight.Medium))
                        }
                    }
                }
        }
}
