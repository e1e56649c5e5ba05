/*
 * Serializable record holding two strings, q and a, that kotlinx.serialization can encode and
 * decode.
 */
package ai.zalbemex.meeto.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Faq(val q: String, val a: String)
