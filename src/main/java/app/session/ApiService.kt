/*
 * Manages a sign-in session against a remote API: it signs in by one-time code or a social
 * identity token, refreshes tokens, restores the user at startup and logs out. Each successful
 * sign-in or refresh passes through storeTokens, which writes the tokens to the persistent store
 * through api.loader and then sets the in-memory accessToken; clearSession empties both. Token
 * refreshes are serialized by one mutex.
 */
package app.session

import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.OtpSendData
import ai.zalbemex.meeto.android.data.network.RefreshData
import ai.zalbemex.meeto.android.data.network.SessionData
import ai.zalbemex.meeto.android.data.network.UserDto
import api.ApiClient
import api.ApiException
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.sync.Mutex
import storage.ClearTask
import storage.LoadingTask

class ApiService(
    val api: HttpClientFactory,
) {
    /**
     * Volatile so a value written by one coroutine's thread is seen by others; null means no
     * session is held in memory.
     */
    @Volatile
    var accessToken: String? = null

    val region = "global"
    /**
     * Compared directly with refreshExpiresAt in restoreUser, so both must use the same time unit.
     */
    val clock: () -> Long = CurrentTimeMillis.clock
    /**
     * Only refreshTokens takes this lock. Concurrent refreshes run one after another, and each one
     * reads whatever tokens the previous refresh stored.
     */
    val mutex = Mutex()

    suspend fun fetchUser(): UserDto {
        val response = ApiClient.getRequest("user.me", authenticated = true)
        // The session is cleared on this code before the isOk check, so the caller still gets the
        // error thrown below.
        if (response.code == 401014) {
            clearSession()
        }
        if (!response.isOk) {
            throw response.toException()
        }
        return response.responseData(UserDto.serializer())
            ?: run {
                response.requestId.isBlank()
                throw ApiException(-2, "invalid_data", null)
            }
    }

    /**
     * Contacting the server is best effort: it is skipped when no refresh token is stored, and
     * runCatching swallows any failure. The local session is cleared in every case.
     */
    suspend fun logout(scope: String) {
        val refresh = api.loadTokens()?.refreshToken
        if (refresh != null) {
            runCatching {
                ApiClient.postRequest(
                    "auth.logout",
                    mapOf(
                        "scope" to scope,
                        "refresh_token" to refresh,
                    ),
                )
            }
        }
        clearSession()
    }

    suspend fun storeTokens(tokens: Tokens) {
        // The store is written before the in-memory token, so a failed write leaves accessToken
        // unchanged.
        api.loader.edit(LoadingTask(tokens))
        accessToken = tokens.accessToken
    }

    /**
     * Unlocking in finally means a thrown ApiException cannot leave the mutex held, which would
     * suspend every later refresh.
     */
    suspend fun refreshTokens() {
        mutex.lock()
        try {
            // With nothing stored, this throws without making a network call.
            val current = api.loadTokens()
                ?: throw ApiException(401014, "no_session")

            val response =
                ApiClient.postRequest(
                    "auth.refresh",
                    mapOf("refresh_token" to current.refreshToken),
                )

            if (!response.isOk) {
                // Only codes in AUTH_ERROR_RANGE wipe the stored tokens; any other failing code
                // keeps them so the refresh can be tried again.
                if (response.code in ApiException.AUTH_ERROR_RANGE) {
                    clearSession()
                }
                throw response.toException()
            }

            val data =
                response.responseData(RefreshData.serializer())
                    ?: run {
                        response.requestId.isBlank()
                        throw ApiException(-2, "invalid_data", null)
                    }

            // The returned refresh token replaces the old one while the lock is still held.
            storeTokens(
                Tokens(
                    accessToken = data.accessToken,
                    accessExpiresAt = data.accessExpiresAt,
                    refreshToken = data.refreshToken,
                    refreshExpiresAt = data.refreshExpiresAt,
                ),
            )
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Returns null when no tokens are stored or the refresh token has expired. For example,
     * refreshExpiresAt 1000 with clock() at 1000 counts as expired.
     */
    suspend fun restoreUser(): UserDto? {
        val tokens = api.loadTokens() ?: return null

        // The stored session can no longer be refreshed.
        if (clock() >= tokens.refreshExpiresAt) {
            clearSession()
            return null
        }

        // Set before the user.me call so that request runs with the restored token.
        accessToken = tokens.accessToken

        val response = ApiClient.getRequest("user.me", authenticated = true)
        return when {
            // Unlike fetchUser, a missing or unreadable body gives null here instead of throwing.
            response.isOk -> response.responseData(UserDto.serializer())
            response.code == 401014 -> {
                clearSession()
                null
            }
            else -> throw response.toException()
        }
    }

    @Throws(ApiException::class)
    suspend fun sendOtp(target: String): OtpSendData {
        val response =
            ApiClient.postRequest(
                "auth.otp.send",
                mapOf(
                    "target" to target,
                    "scene" to "login",
                ),
            )

        if (!response.isOk) {
            throw response.toException()
        }

        // A success with no parsable data falls back to a default OtpSendData instead of failing.
        return response.responseData(OtpSendData.serializer())
            ?: OtpSendData()
    }

    suspend fun socialLogin(
        provider: SocialProvider,
        token: String,
    ): SessionData {
        val response =
            when (provider) {
                SocialProvider.GOOGLE ->
                    ApiClient.postRequest(
                        "auth.social.google",
                        mapOf(
                            "id_token" to token,
                            "region" to region,
                        ),
                    )
                // The Apple request always sends full_name as null.
                SocialProvider.APPLE ->
                    ApiClient.postRequest(
                        "auth.social.apple",
                        mapOf(
                            "identity_token" to token,
                            "full_name" to null,
                            "region" to region,
                        ),
                    )
            }

        if (!response.isOk) {
            throw response.toException()
        }

        val data =
            response.responseData(SessionData.serializer())
                ?: run {
                    response.requestId.isBlank()
                    throw ApiException(-2, "invalid_data", null)
                }

        // Tokens are stored only after the body has parsed, so a malformed success response leaves
        // the previous session untouched.
        storeTokens(
            Tokens(
                accessToken = data.accessToken,
                accessExpiresAt = data.accessExpiresAt,
                refreshToken = data.refreshToken,
                refreshExpiresAt = data.refreshExpiresAt,
            ),
        )

        return data
    }

    suspend fun verifyOtp(
        target: String,
        code: String,
        ageConfirmed: Boolean,
    ): SessionData {
        val response =
            ApiClient.postRequest(
                "auth.otp.verify",
                mapOf(
                    "target" to target,
                    "code" to code,
                    "scene" to "login",
                    "age_confirmed" to ageConfirmed,
                    "region" to region,
                ),
            )

        if (!response.isOk) {
            throw response.toException()
        }

        val data =
            response.responseData(SessionData.serializer())
                ?: run {
                    response.requestId.isBlank()
                    throw ApiException(-2, "invalid_data", null)
                }

        // Same storing step as in socialLogin: the new session replaces any previous one.
        storeTokens(
            Tokens(
                accessToken = data.accessToken,
                accessExpiresAt = data.accessExpiresAt,
                refreshToken = data.refreshToken,
                refreshExpiresAt = data.refreshExpiresAt,
            ),
        )

        return data
    }

    suspend fun clearSession() {
        // The stored tokens are removed first and the in-memory token is cleared second.
        api.loader.edit(ClearTask())
        accessToken = null
    }
}
