/*
 * One selectable option, an id paired with its display label.
 */
package app.model

data class DiscoverOption(val id:String,val label:String)
