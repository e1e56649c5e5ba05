/*
 * Serializable record of one comment, holding user, av, time as text, an integer like count and
 * body, for kotlinx.serialization.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Comment(val user: String, val av: String, val time: String, val likes: Int, val body: String)
