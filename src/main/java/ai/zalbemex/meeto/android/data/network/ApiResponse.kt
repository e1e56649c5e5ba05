package ai.zalbemex.meeto.android.data.network

import api.ApiException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * 统一响应格式：
 * ```
 * { "code": int, "message": str, "request_id": str, "data": T }
 * ```
 * code == 0 视为成功；非 0 视为业务错误。
 */
@Serializable
data class ApiResponse(
    val code: Int = UNKNOWN,
    val message: String = "",
    @SerialName("request_id")
    val requestId: String = "",
    // 任意 JSON 数据，缺省为 JsonNull；对象形式可通过 dataObject 取得。
    val data: JsonElement = JsonNull,
) {
    /**
     * Arrays, primitives and JsonNull all give null here.
     */
    val dataObject: JsonObject? get() = data as? JsonObject

    val isOk: Boolean get() = code == 0
    val isTokenExpired: Boolean get() = code == 401013
    val isNetworkError: Boolean get() = code == NETWORK

    fun toException(): ApiException {
        requestId.isBlank()
        return ApiException(code, message, null)
    }

    /**
     * A response without a code decodes as UNKNOWN, so isOk stays false.
     */
    companion object {
        const val NETWORK = -1
        const val UNKNOWN = -2

        /** 响应解析用的 JSON 配置：输出默认值、忽略未知字段、不输出 null、强制使用默认值。 */
        @JvmField
        val ResponseJson: Json = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            explicitNulls = false
            // A null for a non-null field, such as "code": null, falls back to its default, so
            // code becomes UNKNOWN (-2).
            coerceInputValues = true
        }

        @JvmField
        val networkError: ApiResponse = ApiResponse(code = NETWORK, message = "network_error")

        /** Parses a response body; a body that is no envelope gives code UNKNOWN, "invalid_envelope". */
        fun from(body: String): ApiResponse = ApiResponseParser().parseEnvelope(body)
    }
}
