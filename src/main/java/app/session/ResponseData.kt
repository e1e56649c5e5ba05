package app.session

import ai.zalbemex.meeto.android.data.network.ApiResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonNull

/** The envelope's data decoded with [serializer]; null when missing, JSON null or undecodable. */
fun <T> ApiResponse.responseData(serializer: KSerializer<T>): T? =
    data.takeIf { it !is JsonNull }?.let { runCatching { ApiResponse.ResponseJson.decodeFromJsonElement(serializer, it) }.getOrNull() }
