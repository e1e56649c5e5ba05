package identity

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class DeviceIdentityTest {
    @Test
    fun localesNormalizeToTheAppLanguages() {
        val tags = listOf("zh-TW", "zh-Hant-HK", "zh-CN", "zh", "ja-JP", "de-DE", "en-US")
            .map { DeviceIdentity.normalizeLanguageTag(Locale.forLanguageTag(it)) }
        assertEquals(listOf("zh-Hant", "zh-Hant", "zh-Hans", "zh-Hans", "ja", "en", "en"), tags)
    }
}
