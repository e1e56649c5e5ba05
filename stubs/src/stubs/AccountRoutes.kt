package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Base64

/** Credits a turn costs per model tier (the app's built-in tiers). */
val MODEL_TIERS = linkedMapOf("flash" to 1, "pro" to 3, "ultra" to 6)
const val IMAGE_COST = 5
const val VOICE_COST = 1

/** Voice ids per language: slot, gender, id (the app's built-in catalog). */
val VOICES = mapOf(
    "zh" to listOf(Triple(0, "female", "zh_female_vv_uranus_bigtts"), Triple(1, "female", "zh_female_xiaohe_uranus_bigtts"),
        Triple(2, "male", "zh_male_wennuanahu_uranus_bigtts"), Triple(3, "male", "zh_male_dongfanghaoran_uranus_bigtts")),
    "ja" to listOf(Triple(0, "female", "ja_female_shirou_uranus_bigtts"), Triple(1, "male", "ja_male_bv524_uranus_bigtts")),
)

// Seven days add up to the 88 that the rewards header promises.
private val DAILY_AMOUNTS = listOf(10, 10, 10, 12, 12, 14, 20)
private const val AD_REWARD = 5
private const val AD_CAP = 5
private val REASONS = setOf("sexual", "gore", "hate", "harass", "minor", "illegal", "spam", "ip", "other")
private val INVOLVED = setOf("scenario", "ai_content", "comment", "user", "dm", "system")

fun epochDay(ms: Long) = ms / 86_400_000L

fun Call.userJson(u: User) = obj(
    "user_id" to u.id, "nickname" to u.nickname, "avatar_url" to "$origin/media/avatar/${u.id}.png",
    "region" to "global", "age_confirmed" to u.ageConfirmed, "birthday" to u.birthday, "gender" to u.gender,
    "age_range" to u.ageRange, "created_at" to u.createdAt,
    "identities" to u.identities.map { obj("provider" to it.first, "target" to it.second, "is_verified" to true) },
)

private fun Call.settingsJson(u: User) =
    obj("language" to u.language, "notify_new_adventure" to u.notifyNewAdventure, "recommend_channel" to u.recommendChannel)

/** Signs [provider]/[target] in: finds or makes the user, then issues a token pair. */
private fun Call.signIn(provider: String, target: String, nickname: String? = null): JsonObject {
    var user = store.users.values.firstOrNull { u -> u.identities.any { it.first == provider && it.second == target } }
    val created = user == null
    if (user == null) {
        user = User(newId("u_"), now).also { it.identities += provider to target; store.users[it.id] = it }
        if (nickname != null) user.nickname = nickname.take(20)
    }
    if (bool("age_confirmed") == true) user.ageConfirmed = true
    return tokens(user) + ("is_new_user" to json(created || user.nickname.isBlank())) + ("user" to userJson(user))
}

private operator fun JsonObject.plus(p: Pair<String, Any?>) = JsonObject(this + mapOf(p.first to json(p.second)))

private fun Call.tokens(user: User): JsonObject {
    val s = Session(user.id, newId("at_", 32), now + server.accessTtlMs, newId("rt_", 32), now + server.refreshTtlMs)
    store.sessions[s.accessToken] = s
    store.refreshes[s.refreshToken] = s
    return obj("access_token" to s.accessToken, "access_expires_at" to s.accessExpiresAt,
        "refresh_token" to s.refreshToken, "refresh_expires_at" to s.refreshExpiresAt)
}

private fun revoke(store: Store, s: Session) {
    store.sessions.remove(s.accessToken)
    store.refreshes.remove(s.refreshToken)
}

/** The identity inside a social id token: `sub`/`email` of a JWT payload, else the token itself. */
private fun socialSubject(token: String): Pair<String, String?> {
    val claims = token.split('.').takeIf { it.size == 3 }?.let { parts ->
        runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')))).jsonObject }.getOrNull()
    }
    val email = claims?.get("email")?.jsonPrimitive?.contentOrNull
    val sub = claims?.get("sub")?.jsonPrimitive?.contentOrNull
    val opaque = java.security.MessageDigest.getInstance("SHA-256").digest(token.trim().toByteArray()).take(8).joinToString("") { "%02x".format(it) }
    return (email ?: sub ?: "token:$opaque") to (claims?.get("name")?.jsonPrimitive?.contentOrNull)
}

private fun Call.dailyJson(u: User): JsonObject {
    val today = epochDay(now)
    val claimed = u.lastClaimDay == today
    val streak = if (claimed || u.lastClaimDay == today - 1) u.streak else 0
    val day = if (claimed) (streak - 1) % 7 + 1 else streak % 7 + 1
    val days = (1..7).map { d ->
        obj("day" to d, "amount" to DAILY_AMOUNTS[d - 1],
            "state" to if (d < day || (d == day && claimed)) "done" else if (d == day) "today" else "future")
    }
    return obj("today_claimed" to claimed, "today_day" to day, "today_amount" to DAILY_AMOUNTS[day - 1],
        "streak" to streak, "days" to days, "balance" to u.credits)
}

private fun Call.adJson(u: User): JsonObject {
    if (u.adDay != epochDay(now)) { u.adDay = epochDay(now); u.adUsed = 0 }
    return obj("reward_amount" to AD_REWARD, "daily_cap" to AD_CAP, "used_today" to u.adUsed,
        "remaining" to AD_CAP - u.adUsed, "balance" to u.credits)
}

/** Answers a repeated Idempotency-Key with the first answer. */
private fun Call.idempotent(required: Boolean, block: () -> JsonObject): JsonObject {
    val key = request.getHeader("Idempotency-Key")?.ifBlank { null }
        ?: if (required) throw ApiError(400510, "idempotency_key_missing") else return block()
    (store.claims["${user.id}:$key"] as? JsonObject)?.let { return it }
    return block().also { store.claims["${user.id}:$key"] = it }
}

fun StubServer.accountRoutes() {
    on("GET", "app/bootstrap") {
        obj("server_time" to now, "region" to "global", "api_base" to origin, "servers" to emptyList<Any>(),
            "auth_methods" to listOf("email_otp", "phone_otp", "google", "apple"), "auth_primary" to "email_otp",
            "min_supported_version" to "2.0.0", "force_update" to false, "maintenance" to obj("on" to false))
    }
    on("GET", "app/config") {
        obj("feature_flags" to mapOf("voice" to true, "scene_image" to true, "rewarded_ads" to true),
            "constants" to mapOf("image_cost" to IMAGE_COST, "voice_cost" to VOICE_COST, "ad_reward" to AD_REWARD),
            "contact" to obj("website" to origin, "faq" to "$origin/faq", "x" to "", "wechat" to "", "email" to "support@stub.invalid"),
            "icp_number" to "ICP 00000000-1",
            "model_tiers" to MODEL_TIERS.map { (id, cost) ->
                obj("id" to id, "name" to id.replaceFirstChar { it.uppercase() }, "credit_cost" to cost,
                    "description" to mapOf("en" to "$cost 💎 a turn", "zh-Hans" to "每回合 $cost 💎"))
            },
            "voice" to obj("default_slot" to 0, "options" to (VOICES + ("en" to VOICES.getValue("zh"))).mapValues { (_, list) ->
                list.map { obj("slot" to it.first, "gender" to it.second, "id" to it.third) }
            }))
    }

    on("POST", "auth/otp/send") {
        val target = str("target")?.trim().orEmpty()
        val isEmail = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(target)
        if (!isEmail && !Regex("\\+?[0-9]{6,15}").matches(target)) throw ApiError(400001, "invalid_target")
        store.otps[target]?.let { if (now - it.sentAt < server.otpResendMs) throw ApiError(429010, "otp_too_frequent") }
        val (day, count) = store.otpCounts[target]?.takeIf { it.first == epochDay(now) } ?: (epochDay(now) to 0)
        if (count >= 10) throw ApiError(429011, "otp_daily_limit")
        store.otpCounts[target] = day to count + 1
        val code = randomDigits(6)
        store.otps[target] = Otp(code, now, now + 300_000)
        obj("expires_in" to 300, "resend_after" to server.otpResendMs / 1000, "dev_code" to code)
    }
    on("POST", "auth/otp/verify") {
        val target = str("target")?.trim().orEmpty()
        val otp = store.otps[target] ?: throw ApiError(401010, "otp_invalid")
        if (now >= otp.expiresAt) { store.otps.remove(target); throw ApiError(401011, "otp_expired") }
        if (otp.attempts >= 5) throw ApiError(429012, "otp_too_many_attempts")
        if (str("code")?.trim() != otp.code) { otp.attempts++; throw ApiError(401010, "otp_invalid") }
        store.otps.remove(target)
        signIn(if ('@' in target) "email" else "phone", target)
    }
    on("POST", "auth/social/google") {
        val token = str("id_token")?.ifBlank { null } ?: throw ApiError(401012, "social_token_invalid")
        val (subject, name) = socialSubject(token)
        signIn("google", subject, name)
    }
    on("POST", "auth/social/apple") {
        val token = str("identity_token")?.ifBlank { null } ?: throw ApiError(401012, "social_token_invalid")
        val (subject, name) = socialSubject(token)
        signIn("apple", subject, str("full_name") ?: name)
    }
    on("POST", "auth/refresh") {
        val old = store.refreshes[str("refresh_token").orEmpty()]
        if (old == null || now >= old.refreshExpiresAt) throw ApiError(401014, "refresh_invalid")
        revoke(store, old)
        tokens(store.users[old.userId] ?: throw ApiError(401014, "refresh_invalid"))
    }
    on("POST", "auth/logout") {
        val s = store.refreshes[str("refresh_token").orEmpty()] ?: return@on obj("revoked" to 0)
        val gone = if (str("scope") == "all") store.refreshes.values.filter { it.userId == s.userId } else listOf(s)
        gone.forEach { revoke(store, it) }
        obj("revoked" to gone.size)
    }

    on("GET", "user/me") { userJson(user) }
    on("PATCH", "user/me") {
        val u = user
        val changed = ArrayList<String>()
        str("nickname")?.let { raw ->
            val name = raw.trim()
            if (name.isEmpty() || name.length > 20) throw ApiError(422100, "invalid_profile")
            if (store.users.values.any { it !== u && it.nickname.equals(name, ignoreCase = true) }) throw ApiError(409100, "nickname_taken")
            u.nickname = name; changed += "nickname"
        }
        if ("gender" in body) {
            val g = str("gender")
            if (g != null && g !in setOf("male", "female", "other")) throw ApiError(422100, "invalid_profile")
            u.gender = g; changed += "gender"
        }
        str("age_range")?.let {
            if (it !in setOf("14_17", "18_24", "25_34", "35_plus")) throw ApiError(422100, "invalid_profile")
            u.ageRange = it; u.ageConfirmed = true; changed += "age_range"
        }
        str("birthday")?.let { u.birthday = it; changed += "birthday" }
        if (changed.isNotEmpty()) realtime.push(u.id, "user.info_updated", obj("changed_fields" to changed))
        userJson(u)
    }
    on("DELETE", "user/me") {
        val u = user
        store.users.remove(u.id)
        store.refreshes.values.filter { it.userId == u.id }.forEach { revoke(store, it) }
        store.timelines.values.removeIf { it.userId == u.id }
        realtime.disconnect(u.id)
        obj("deleted" to true)
    }
    on("GET", "user/me/settings") { settingsJson(user) }
    on("PATCH", "user/me/settings") {
        val u = user
        str("language")?.let { u.language = it }
        bool("notify_new_adventure")?.let { u.notifyNewAdventure = it }
        str("recommend_channel")?.let {
            if (it !in setOf("all", "male", "female")) throw ApiError(422100, "invalid_settings")
            u.recommendChannel = it
        }
        settingsJson(u)
    }
    on("GET", "membership/me") {
        user
        obj("tier" to "wanderer", "tier_name" to "Wanderer", "status" to "free", "auto_renew" to false, "next_renew_time" to null)
    }
    on("GET", "credits/balance") { obj("balance" to user.credits) }

    on("GET", "rewards/daily") { dailyJson(user) }
    on("POST", "rewards/daily/claim") {
        val u = user
        idempotent(required = true) {
            val before = dailyJson(u)
            if (u.lastClaimDay == epochDay(now)) throw ApiError(409510, "daily_already_claimed")
            val day = before["today_day"]!!.jsonPrimitive.content.toInt()
            val granted = DAILY_AMOUNTS[day - 1]
            u.streak = before["streak"]!!.jsonPrimitive.content.toInt() + 1
            u.lastClaimDay = epochDay(now)
            u.credits += granted
            realtime.credits(u, granted, "daily_reward")
            realtime.push(u.id, "toast.show", obj("message" to "Day $day reward: +$granted 💎", "level" to "success", "duration_ms" to 2500))
            obj("granted" to granted, "day" to day, "streak" to u.streak, "balance" to u.credits)
        }
    }
    on("GET", "rewards/ad") { adJson(user) }
    on("POST", "rewards/ad/claim") {
        val u = user
        idempotent(required = false) {
            if (adJson(u)["remaining"]!!.jsonPrimitive.content.toInt() <= 0) throw ApiError(429020, "ad_daily_cap_reached")
            u.adUsed++
            u.credits += AD_REWARD
            realtime.credits(u, AD_REWARD, "rewarded_ad")
            adJson(u)
        }
    }

    on("POST", "reports") {
        val u = user
        val mode = str("mode")
        val reason = str("reason")
        val detail = str("detail")?.trim().orEmpty()
        if (mode !in setOf("general", "target") || reason !in REASONS || detail.length > 300) throw ApiError(422300, "invalid_report")
        if (mode == "general" && (detail.isEmpty() || !INVOLVED.containsAll(strings("involved")))) throw ApiError(422300, "invalid_report")
        if (mode == "target") {
            if (str("target_type") != "world") throw ApiError(422300, "invalid_report")
            if (str("target_id") !in store.worlds) throw ApiError(404200, "world_not_found")
        }
        val report = Report(newId("rep_", 12), u.id, body.toString(), now)
        store.reports += report
        realtime.push(u.id, "toast.show", obj("message" to "Report ${report.id} received", "level" to "info", "source_id" to report.id))
        obj("report_id" to report.id, "status" to "pending", "created_at" to now)
    }
}
