/*
 * Serializable deletion result; a missing deleted key decodes as false.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.Serializable

@Serializable
data class DeletedDto(val deleted: Boolean = false) { companion object }
