package api

/**
 * API 客户端配置
 */
data class ClientConfig(
    val baseUrl: String,
    val deviceId: String,
    val clientVersion: String,
    val clientLanguage: String,
    val clientRegion: String,
    val clientBuild: String,
    val clientOs: String,
    val deviceModel: String,
    val clientTimezone: String
)
