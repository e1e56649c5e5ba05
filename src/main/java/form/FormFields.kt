package form

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppDimens
import theme.AppFontSizes
import theme.AppTypography

/** A form section's title. */
@Composable
fun SectionLabel(text: String) {
    Text(text, color = AppColors.textPrimary, style = AppTypography.body(AppFontSizes.large))
}

/** A multi-line text field with a placeholder while empty. */
@Composable
fun FormTextArea(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, placeholder: String, minHeight: Dp) {
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().heightIn(min = minHeight).border(1.dp, AppColors.border, shape).padding(12.dp),
        textStyle = TextStyle(color = AppColors.textPrimary, fontSize = AppFontSizes.large),
        cursorBrush = SolidColor(AppColors.accent),
        decorationBox = { field ->
            Box {
                if (value.text.isEmpty()) Text(placeholder, color = AppColors.textMuted)
                field()
            }
        },
    )
}

/** "used/max" under a text field. */
@Composable
fun CharCounter(count: Int, max: Int) {
    Text("$count/$max", color = AppColors.textMuted, style = AppTypography.body(AppFontSizes.small))
}
