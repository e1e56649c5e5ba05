package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Boxes a packed colour or a dp size, so the Java token classes can hold members that Kotlin
 * callers read as Color and Dp (Java sees the unboxed types only as long and float).
 */
object TokenValues {
    @JvmStatic
    fun color(value: Long): Any = Color(value.toULong())

    @JvmStatic
    fun dp(value: Float): Any = Dp(value)
}
