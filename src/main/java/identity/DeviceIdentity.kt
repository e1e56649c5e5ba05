package identity

import android.content.Context
import java.util.Locale

/**
 * 设备语言标签（RogueApp / MainActivity 的区域设置用）。
 */
object DeviceIdentity {

    /** The language of the current configuration, e.g. "zh-CN". */
    fun currentLanguageTag(context: Context): String {
        val locales = context.resources.configuration.locales
        return (if (locales.isEmpty) Locale.getDefault() else locales[0]).toLanguageTag()
    }

    fun normalizeLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
