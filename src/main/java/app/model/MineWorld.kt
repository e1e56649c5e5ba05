/*
 * Holds a world's id, title, publish flag, optional cover URL, and likes and plays as strings.
 */
package app.model

data class MineWorld(
    val worldId: String,
    val title: String,
    val isPublished: Boolean,
    val coverUrl: String?,
    val likes: String,
    val plays: String
)
