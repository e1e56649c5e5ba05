package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text sizes and styles for the Java token classes: Java sees TextUnit only as a packed long, so
 * these box the sizes that Kotlin callers read as TextUnit and build the styles from them.
 */
object TokenStyles {
    @JvmStatic
    fun sp(value: Float): Any = value.sp

    @JvmStatic
    fun style(base: TextStyle, size: Any?, weight: FontWeight?): TextStyle =
        base.merge(TextStyle(fontSize = (size as TextUnit?) ?: TextUnit.Unspecified, fontWeight = weight))
}
