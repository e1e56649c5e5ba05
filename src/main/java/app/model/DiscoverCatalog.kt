/*
 * Pairs a mutable list of genre options with a read-only list of sort options.
 */
package app.model

data class DiscoverCatalog(
    val genres:ArrayList<DiscoverOption>,
    val sorts:List<DiscoverOption>,
)
