/*
 * Sends user, membership, reward, credit and report requests through the shared ApiClient and
 * turns each reply into a typed value. Every method makes one request and throws the response's
 * own exception when it is not OK. Otherwise it decodes the JSON data with
 * ApiResponse.ResponseJson inside runCatching, so a malformed body never escapes as a decoding
 * error. What happens when the data is JSON null or fails to decode differs by method: some return
 * a default or null, others throw the OK response as an exception. The class keeps no state
 * between calls.
 */
package app.catalog

import ai.zalbemex.meeto.android.data.network.AccountDeletedDto
import ai.zalbemex.meeto.android.data.network.ApiResponse
import ai.zalbemex.meeto.android.data.network.CreditBalanceData
import ai.zalbemex.meeto.android.data.network.DailyRewardsDto
import ai.zalbemex.meeto.android.data.network.MembershipDto
import ai.zalbemex.meeto.android.data.network.ReportResultDto
import ai.zalbemex.meeto.android.data.network.RewardClaimDto
import ai.zalbemex.meeto.android.data.network.UserDto
import ai.zalbemex.meeto.android.data.network.UserSettingsDto
import api.ApiClient
import api.ApiException
import kotlinx.serialization.json.JsonNull

class RemoteApiClient {
	/**
	 * Despite the name, this sends a DELETE to user.me. An OK reply counts as deleted unless the
	 * body decodes to an AccountDeletedDto whose deleted value is false, so JSON null data and a
	 * decode failure both return true.
	 */
	suspend fun isAccountDeleted(): Boolean {
        
        val resp = ApiClient.deleteRequest("user.me")
        if (!resp.isOk) {
            throw resp.toException()
        }

        if (resp.data is JsonNull) {
            return true
        }

        val dtoResult = Result.runCatching {
            ApiResponse.ResponseJson.decodeFromJsonElement(AccountDeletedDto.serializer(), resp.data)
        }
        return dtoResult.getOrNull()?.deleted ?: true
    }

    suspend fun fetchUserSettings(): UserSettingsDto {
        
        val resp = ApiClient.getRequest("user.me.settings", authenticated = true)
        if (!resp.isOk) {
            throw resp.toException()
        }

        // JSON null is wrapped in a successful Result holding null, so it takes the same fallback
        // path as a decode failure.
        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(UserSettingsDto.serializer(), resp.data)
                }
            }
        }
        // Null or undecodable data becomes a default-constructed UserSettingsDto, so an OK
        // response always yields an object rather than an error.
        val dto = dtoResult.getOrNull()
            ?: UserSettingsDto()

        return dto
    }

    suspend fun fetchMembership(): MembershipDto? {
        
        val resp = ApiClient.getRequest("membership.me", authenticated = true)
        if (!resp.isOk) {
            throw resp.toException()
        }

        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(MembershipDto.serializer(), resp.data)
                }
            }
        }
        // No fallback here: JSON null data and a decode failure both return null, and the caller
        // cannot tell them apart.
        val dto = dtoResult.getOrNull()

        return dto
    }

    suspend fun fetchDailyRewards(): DailyRewardsDto {
        
        val resp = ApiClient.getRequest("rewards.daily", authenticated = true)
        if (!resp.isOk) {
            throw resp.toException()
        }

        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(DailyRewardsDto.serializer(), resp.data)
                }
            }
        }
        // Unlike settings, missing or undecodable reward data is an error, raised from the
        // response even though it reported OK.
        val dto = dtoResult.getOrNull()
            ?: throw resp.toException()

        return dto
    }

    suspend fun fetchCreditBalance(): Int {
        
        val resp = ApiClient.getRequest("credits.balance", authenticated = true)
        if (!resp.isOk) {
            throw resp.toException()
        }

        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(CreditBalanceData.serializer(), resp.data)
                }
            }
        }
        val data = dtoResult.getOrNull()

        // JSON null data or a failed decode gives 0, which looks the same as a real zero balance.
        val balance = data?.balance ?: 0

        return balance
    }

    suspend fun updateUser(
        nickname: String?,
        gender: String?,
        clearGender: Boolean = false,
        ageRange: String? = null
    ): UserDto {
        
        // Only trims the nickname; null stays null and a blank nickname becomes an empty string.
        val nick = nickname?.let { it.trim() }
        // an explicit JSON null clears the stored gender
        val genderValue: Any? = if (clearGender) {
            JsonNull
        } else {
            gender
        }
        // All four keys are always present and birthday is always null. For example,
        // updateUser(null, null) puts a null nickname, birthday, gender and age_range into the
        // map.
        val payload = linkedMapOf(
            "nickname" to nick,
            "birthday" to null,
            "gender" to genderValue,
            "age_range" to ageRange
        )

        val resp = ApiClient.patchRequest("user.me", payload)
        if (!resp.isOk) {
            throw resp.toException()
        }

        
        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(UserDto.serializer(), resp.data)
                }
            }
        }
        // A reply with no decodable user is treated as a failure of this call.
        val dto = dtoResult.getOrNull()
            ?: throw resp.toException()

        return dto
    }

    suspend fun updateUserSettings(
        notifyNewAdventure: Boolean?,
        recommendChannel: String?
    ): UserSettingsDto {
        
        // language is always null; the other two keys are present even when their arguments are
        // null.
        val payload = linkedMapOf(
            "language" to null,
            "notify_new_adventure" to notifyNewAdventure,
            "recommend_channel" to recommendChannel
        )

        val resp = ApiClient.patchRequest("user.me.settings", payload)
        if (!resp.isOk) {
            throw resp.toException()
        }

        
        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(UserSettingsDto.serializer(), resp.data)
                }
            }
        }
        // Falls back to a default UserSettingsDto, like fetchUserSettings.
        val dto = dtoResult.getOrNull()
            ?: UserSettingsDto()

        return dto
    }

    suspend fun claimDailyReward(idempotencyKey: String?): RewardClaimDto {
        
        // The header is passed even when the key is null (then empty); reusing one key on a retry lets the
        // server recognise a repeated claim.
        val headers = mapOf("Idempotency-Key" to idempotencyKey.orEmpty())
        val resp = ApiClient.postRequest(
            "rewards.daily.claim",
            authenticated = true,
            headerParams = headers
        )
        if (!resp.isOk) {
            throw resp.toException()
        }

        
        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(RewardClaimDto.serializer(), resp.data)
                }
            }
        }
        // A missing or malformed claim result throws, so a caller retrying with the same key gets
        // either a RewardClaimDto or an exception.
        val dto = dtoResult.getOrNull()
            ?: throw resp.toException()

        return dto
    }

    suspend fun submitReport(
        mode: String?,
        reason: String?,
        targetType: String?,
        targetId: String?,
        involved: List<String>?,
        detail: String?
    ): ReportResultDto {
        
        // mode, reason, involved and detail are always put in, even when null, while target_type
        // and target_id appear only when non-null. For example, targetType null and targetId "x"
        // gives five keys and no target_type.
        val payload = buildMap<String, Any?> {
            put("mode", mode)
            put("reason", reason)
            put("involved", involved)
            put("detail", detail)
            if (targetType != null) {
                put("target_type", targetType)
            }
            if (targetId != null) {
                put("target_id", targetId)
            }
        }

        val resp = ApiClient.postRequest("reports", payload, authenticated = true)
        if (!resp.isOk) {
            throw resp.toException()
        }

        
        val dtoResult = when {
            resp.data is JsonNull -> Result.runCatching { null }
            else -> {
                Result.runCatching {
                    ApiResponse.ResponseJson.decodeFromJsonElement(ReportResultDto.serializer(), resp.data)
                }
            }
        }
        // A report reply that cannot be decoded counts as a failure, not an empty result.
        val dto = dtoResult.getOrNull()
            ?: throw resp.toException()

        return dto
    }

    /**
     * These are three separate instances of a class with no fields, so they differ only in
     * identity.
     */
    companion object {
        val secondary: RemoteApiClient = RemoteApiClient()
        val tertiary: RemoteApiClient = RemoteApiClient()
        val primary: RemoteApiClient = RemoteApiClient()
    }
}
