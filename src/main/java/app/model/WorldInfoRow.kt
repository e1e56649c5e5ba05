/*
 * Holds one row of world info as three strings: icon, label and value.
 */
package app.model

data class WorldInfoRow(
    val icon: String,
    val label: String,
    val value: String,
)
