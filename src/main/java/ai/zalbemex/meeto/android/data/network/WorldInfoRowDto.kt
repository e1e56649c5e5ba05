package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

/**
 * One info row of a world's detail page; absent keys decode as empty strings.
 */
@Serializable
data class WorldInfoRowDto(
    val icon: String = "",
    val label: String = "",
    val value: String = "",
)
