/*
 * Records an unlocked ending's id, name, EndingKind and optional image URL.
 */
package app.model

data class UnlockedEnding(val id: String, val name: String, val kind: EndingKind, val imageUrl: String?)
