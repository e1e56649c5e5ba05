/*
 * Wraps a business error code and the server's message as an exception and turns the code into
 * user-facing text. toUserMessage looks up a string resource for known codes through the
 * application context. It falls back to fallbackMessage when no resource matches or the context is
 * null. fallbackMessage holds fixed Chinese text for the same codes, and for any other code it
 * uses the server message, or a generic line when that message is blank.
 */
package api

import ai.zalbemex.meeto.android.RogueApp
import ai.weic.rogue.R

/**
 * API 异常（业务 code 与服务端 message）
 */
class ApiException(
    val code: Int,
    val serverMessage: String,
    cause: Throwable? = null
) : Exception("api_error code=$code message=$serverMessage", cause) {

    /**
     * True for codes 401000 through 401999 inclusive, such as 401013 or 401014; -1 and 403010 give
     * false.
     */
    val isAuthError: Boolean
        get() = code in AUTH_ERROR_RANGE

    /**
     * 将业务码映射为用户可读文案。
     * 优先走 Android strings.xml 资源（R.string.err_*）；
     * 匹配不上或 Context 未就绪时降级到硬编码中文。
     */
    fun toUserMessage(): String {
        // Unmatched codes yield 0, which skips the resource lookup and goes straight to the
        // fallback, so an unknown code such as 500000 shows the server message.
        val resId = when (code) {
            -1 -> R.string.err_network
            400510 -> R.string.err_idempotency_key_missing
            401010 -> R.string.err_otp_invalid
            401011 -> R.string.err_otp_expired
            401012 -> R.string.err_social_token_invalid
            401013 -> R.string.err_token_expired
            401014 -> R.string.err_refresh_invalid
            403010 -> R.string.err_account_disabled
            402500 -> R.string.err_insufficient_credits
            429010 -> R.string.err_otp_send_too_frequent
            429011 -> R.string.err_otp_rate_limited
            429012 -> R.string.err_otp_max_attempts
            422010 -> R.string.err_age_not_confirmed
            404100 -> R.string.err_user_not_found
            409100 -> R.string.err_nickname_taken
            422100 -> R.string.err_invalid_profile
            404200 -> R.string.err_world_not_found
            403200 -> R.string.err_world_not_owner
            409200 -> R.string.err_world_already_published
            422200 -> R.string.err_world_publish_incomplete
            404210 -> R.string.err_world_card_not_found
            404300 -> R.string.err_story_not_found
            403300 -> R.string.err_story_not_owner
            404310 -> R.string.err_story_card_not_found
            404320 -> R.string.err_story_memory_not_found
            403301 -> R.string.err_story_model_gated
            409510 -> R.string.err_reward_already_claimed
            // Both codes resolve to the same resource.
            409301, 409303 -> R.string.err_timeline_image_locked
            503300 -> R.string.err_timeline_image_unavailable
            // Shares the insufficient-credits resource with 402500.
            402300 -> R.string.err_insufficient_credits
            else -> 0
        }
        // The context can be null, for instance before the application has set it. Then even known
        // codes get the hardcoded fallback text instead of the localized resource.
        val ctx = RogueApp.appContext
        if (resId != 0 && ctx != null) return ctx.getString(resId)
        return fallbackMessage()
    }

    /**
     * 硬编码兜底文案（资源未匹配或 Context 未就绪时使用）。
     * 未在表里的 code 优先用后端文案，空则用通用文案。
     */
    private fun fallbackMessage(): String = when (code) {
        -1 -> "网络连接失败，请检查网络后重试"
        400510 -> "请求参数缺失，请重试"
        401010 -> "验证码错误，请重新输入"
        401011 -> "验证码已过期，请重新获取"
        401012 -> "第三方登录失败，请重试"
        401013 -> "登录已过期，正在刷新…"
        401014 -> "登录状态失效，请重新登录"
        403010 -> "账号已被禁用"
        402300, 402500 -> "\ud83d\udc8e不足，去签到领取更多积分"
        429010 -> "发送太频繁，请稍后再试"
        429011 -> "今日获取验证码次数已达上限"
        429012 -> "验证失败次数过多，请重新获取验证码"
        422010 -> "请先确认已满 14 周岁并同意条款"
        404100 -> "用户不存在或已注销"
        409100 -> "该昵称已被使用，请换一个"
        422100 -> "资料格式不正确，请检查后重试"
        404200 -> "世界不存在或已下架"
        403200 -> "只有作者可以编辑或发布该世界"
        409200 -> "世界已发布"
        422200 -> "发布前请先填写标题和内容分级"
        404210 -> "世界卡不存在"
        404300 -> "故事不存在或已删除"
        403300 -> "只能操作自己的存档"
        404310 -> "故事卡不存在"
        404320 -> "记忆不存在或已删除"
        403301 -> "该选项需更高会员档位"
        409510 -> "今日奖励已领取，明天再来吧"
        409301, 409303 -> "本故事已结束或不是最新存档，无法生图"
        503300 -> "生成画面暂不可用，请稍后再试"
        else -> serverMessage.ifBlank { "操作失败，请稍后再试" }
    }

    companion object {
        /**
         * Inclusive range read by isAuthError.
         */
        val AUTH_ERROR_RANGE = 401_000..401_999
    }
}
