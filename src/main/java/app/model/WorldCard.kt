/*
 * Holds a card's id, CardKind, name, entry text and trigger strings.
 */
package app.model

data class WorldCard(
    val id: String,
    val type: CardKind,
    val name: String,
    val entry: String,
    val triggers: List<String>
) {
    /**
     * An empty companion still gives companion extension functions a receiver.
     */
    companion object
}
