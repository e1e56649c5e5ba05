/*
 * Builds the decoration for a text field: the returned composable lays out a rounded, bordered,
 * padded box and puts the field's inner content in it, with a hint text shown while the value is
 * empty.
 */
package app.gardefen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppDimens
import theme.AppFontSizes
import theme.AppTextStyles

/**
 * minHeight is only a lower bound, so multi-line content can grow the box; value and placeholder
 * are captured when this function is called, so the placeholder tracks the text only if the caller
 * rebuilds the lambda with the current value.
 */
fun filterFieldDecoration(
    minHeight: Dp,
    singleLine: Boolean,
    centered: Boolean,
    value: String,
    placeholder: String,
): @Composable (inner: @Composable () -> Unit) -> Unit = { inner ->
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .clip(RoundedCornerShape(AppDimens.fieldRadius))
            .background(AppColors.fieldBackground)
            .border(1.dp, AppColors.fieldBorder, RoundedCornerShape(AppDimens.fieldRadius))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        contentAlignment = if (singleLine && centered) {
            // Example: singleLine=true and centered=true centers on both axes, while
            // singleLine=false ignores centered and pins content to the top start so extra lines
            // grow downward.
            Alignment.Center
        } else if (singleLine) {
            Alignment.CenterStart
        } else {
            Alignment.TopStart
        },
    ) {
        // Placeholder only while the field is empty.
        if (value.isEmpty() && !placeholder.isBlank()) {
            Text(
                text = placeholder,
                color = AppColors.hintText,
                textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                style = AppTextStyles.textStyle(AppFontSizes.body),
            )
        }
        // Placed after the placeholder, so the field content is stacked above the hint inside the
        // Box.
        inner()
    }
}
