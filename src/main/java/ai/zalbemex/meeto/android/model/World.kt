/*
 * Describes one world listing as a serializable data class that keeps its rating, likes, plays and
 * time as text.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The last four fields have defaults, so input missing them still decodes.
 */
@Serializable
data class World(
    val id: Int,
    val ico: String,
    val title: String,
    val genre: String,
    val author: String,
    val premium: Boolean,
    val time: String,
    val rating: String,
    val desc: String,
    val likes: String,
    val plays: String,
    val tags: List<String>,
    @SerialName("created_at")
    val createdAt: Long? = null,
    @SerialName("update_time")
    val updateTime: String? = null,
    val worldId: String = "",
    val coverUrl: String? = null
)
