/*
 * Holds contact entries nested in app configuration; each field takes its default when its JSON
 * key is absent.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class AppContactDto(
    val website: String = "",
    val faq: String = "",
    val x: String = "",
    val wechat: String = "",
    val email: String = "",
)
