package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/**
 * Boxes a packed colour, a dp size or an sp size, so the Java token classes can hold members that Kotlin
 * callers read as Color, Dp and TextUnit (Java sees the unboxed types only as long and float).
 */
object TokenValues {
    @JvmStatic
    fun color(value: Long): Any = Color(value.toULong())

    @JvmStatic
    fun dp(value: Float): Any = Dp(value)

    @JvmStatic
    fun sp(value: Float): Any = value.sp
}
