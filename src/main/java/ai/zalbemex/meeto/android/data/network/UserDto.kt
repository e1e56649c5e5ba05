/*
 * Serializable user record that maps snake_case JSON keys onto fields, with defaults for every key
 * except user_id, plus helpers that read the identities list.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    @SerialName("user_id") val userId: String,
    val nickname: String = "",
    @SerialName("avatar_url") val avatarUrl: String? = null,
    val region: String = "",
    @SerialName("age_confirmed") val ageConfirmed: Boolean = false,
    val birthday: String? = null,
    val gender: String? = null,
    @SerialName("age_range") val ageRange: String? = null,
    val identities: List<IdentityDto> = emptyList(),
    @SerialName("created_at") val createdAt: Long = 0
) {
    /** 获取邮箱地址 */
    fun getEmailTarget(): String? {
        // Returns the target of the first identity whose provider is email, or null when none
        // matches.
        return identities.find { it.provider == "email" }?.target
    }
    /** 获取已绑定的社交账号列表 */
    fun getSocialProviders(): List<String> {
        // Keeps only wechat, google and apple providers, in list order; duplicates are not
        // removed.
        return identities.mapNotNull { it.provider }.filter { it in listOf("wechat", "google", "apple") }
    }
}
