/*
 * Carries a world's title, optional cover, save flag, optional save id and opening inputs.
 */
package app.model

data class WorldOpening(
    val worldId: String,
    val title: String,
    val cover: String?,
    val hasSave: Boolean,
    val saveId: String?,
    val inputs: List<OpeningInput>,
)
