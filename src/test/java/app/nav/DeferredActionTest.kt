package app.nav

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalSerializationApi::class)
class DeferredActionTest {

    @Serializable
    data class Reader(val userName: String)

    @Serializable
    enum class Mode { Story }

    /** Kind 22 maps a class's strategy names and an enum's lowercased names to their elements. */
    @Test
    fun theNamesMapHoldsStrategyAndLowercasedEnumNames() {
        val json = Json { namingStrategy = JsonNamingStrategy.SnakeCase; decodeEnumsCaseInsensitive = true }
        assertEquals(mapOf("user_name" to 0), DeferredAction(Reader.serializer().descriptor, 22, json).invoke())
        assertEquals(mapOf("story" to 0), DeferredAction(Mode.serializer().descriptor, 22, json).invoke())
    }
}
