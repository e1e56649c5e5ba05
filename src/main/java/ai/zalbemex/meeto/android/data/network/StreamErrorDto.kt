/*
 * Decodes a streamed error payload that carries only a numeric code, zero when absent.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class StreamErrorDto(val code: Int = 0)
