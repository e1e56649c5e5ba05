package app.model

/**
 * One setup entry: a lookup key, its display label and its value.
 */
data class SetupItem(val key:String,val label:String,val value:String)
