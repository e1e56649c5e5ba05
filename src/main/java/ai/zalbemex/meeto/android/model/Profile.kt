/*
 * Serializable profile summary in which every count and credit is held as a String.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Profile(
    val name: String,
    val tierBadge: String,
    val credits: String,
    val likes: String,
    val followers: String,
    val following: String,
    val friends: String,
)
