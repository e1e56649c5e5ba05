package app.canvas

import android.content.Context
import androidx.compose.runtime.MutableState

internal class PreferenceSaver(
    private val context: Context,
    private val stateHolder: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (this.kind) {
            0 -> {
                val level = input as SettingsTab
                stateHolder.value = level
                // The ordinal is stored, so reordering SettingsTab entries changes what saved values
                // mean. apply() writes asynchronously, but the state is already updated.
                context.getSharedPreferences("app_prefs", 0).edit().putInt("canvas_font_level", level.ordinal).apply()
            }
            else -> {
                val enabled = input as Boolean
                stateHolder.value = enabled
                context.getSharedPreferences("app_prefs", 0).edit().putBoolean("canvas_ai_assist", enabled).apply()
            }
        }
    }
}
