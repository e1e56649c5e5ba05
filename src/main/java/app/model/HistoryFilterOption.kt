/*
 * One history filter choice, an id paired with its display label.
 */
package app.model

data class HistoryFilterOption(val id:String,val label:String)
