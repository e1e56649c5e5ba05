/*
 * Carries a decoded report result; missing JSON keys take the defaults, so status reads pending
 * and createdAt reads 0.
 */
package ai.zalbemex.meeto.android.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportResultDto(
    @SerialName("report_id") val reportId: String = "",
    val status: String = "pending",
    @SerialName("created_at") val createdAt: Long = 0L,
)
