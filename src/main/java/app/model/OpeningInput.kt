/*
 * Describes one opening input: key, label, OptionType, choice options, required flag, and optional
 * placeholder, description, default and maxLen.
 */
package app.model

data class OpeningInput(
    val key: String,
    val label: String,
    val type: OptionType,
    val placeholder: String?,
    val options: List<String>,
    val description: String?,
    val required: Boolean,
    val default: String?,
    val maxLen: Int?
)
