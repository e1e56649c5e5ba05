/*
 * Pairs a CardType with a title and content text.
 */
package app.model

data class PlotComponent(val type: CardType, val title: String, val content: String) {
    /**
     * An empty companion still gives companion extension functions a receiver.
     */
    companion object
}
