/*
 * Builds the advanced settings sheet content as a lambda for a column-scoped slot. It shows an
 * appearance heading, a row of chips that pick a SettingsTab as base font size, a preview styled
 * by the chosen tab, an AI assist switch, and a delete-save action below a divider. It holds no
 * state of its own. Every shown value comes from the parameters and every user action goes back
 * through a callback, so the caller owns the selection and switch state and must pass new values
 * for the UI to change.
 */
package app.canvas

import ai.weic.rogue.R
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.SectionGap
import app.components.OptionChip
import app.theme.AppTypography
import app.theme.Radii
import app.theme.TextSizes
import app.theme.UiTokens

/**
 * Not composable itself: it returns a ColumnScope lambda that closes over these parameters, so the
 * caller runs it inside a column-scoped slot and rebuilds it with fresh arguments when selected or
 * aiAssist change.
 */
fun AdvancedSettingsSheet(
    onDeleteSave: () -> Unit,
    selected: SettingsTab,
    onSelectTab: (SettingsTab) -> Unit,
    aiAssist: Boolean,
    onAiAssistChange: (Boolean) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.advset_sub_appearance), color = UiTokens.onSurface, style = AppTypography.heading(18.sp, FontWeight.Bold))

        // Base font size
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(stringResource(R.string.advset_field_font_size), color = UiTokens.onSurfaceFaint, style = AppTypography.text(TextSizes.medium, FontWeight.Medium))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per SettingsTab entry in declaration order, marked when it equals
                // selected; a tap only reports the tab to onSelectTab, so the highlight moves once
                // the caller passes the new selection.
                SettingsTab.entries.forEach { tab ->
                    OptionChip(stringResource(tab.labelRes), tab == selected, { onSelectTab(tab) })
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.advset_font_preview_label), color = UiTokens.onSurfaceFaint, style = AppTypography.text(TextSizes.medium, FontWeight.Medium))
            // The sample uses selected.textStyle(), so it follows whichever tab the caller passes
            // in.
            Text(
                stringResource(R.string.advset_font_preview),
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, UiTokens.dividerStrong, RoundedCornerShape(Radii.card))
                    .background(UiTokens.surfaceLow, RoundedCornerShape(Radii.card))
                    .padding(12.dp),
                color = UiTokens.onSurface,
                style = selected.textStyle(),
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the labels all width the switch leaves free, keeping the switch at
            // the end with 12dp between them.
            Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
                Text(stringResource(R.string.advset_ai_assist), color = UiTokens.onSurface, style = AppTypography.text(TextSizes.large, FontWeight.Bold))
                Text(stringResource(R.string.advset_ai_assist_hint), color = UiTokens.onSurfaceFaint, style = AppTypography.text(TextSizes.small))
            }
            // Shows aiAssist as passed; onCheckedChange hands the requested value to the caller,
            // and the switch moves only after that value comes back.
            Switch(
                checked = aiAssist,
                onCheckedChange = onAiAssistChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = UiTokens.onAccent,
                    checkedTrackColor = UiTokens.accent,
                ),
            )
        }

        SectionGap()
        HorizontalDivider(color = UiTokens.dividerStrong)
        // The whole 44dp full-width box is the tap target, calling onDeleteSave on each tap.
        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp).clickable(onClick = onDeleteSave),
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(R.string.canvas_delete_save), color = UiTokens.danger, style = AppTypography.text(TextSizes.large, FontWeight.Medium))
        }
    }
}
