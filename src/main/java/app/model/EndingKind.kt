package app.model

/**
 * 结局类型；[token] 为接口里的取值。声明顺序决定结局卡的颜色，未知取值按 NEUTRAL。
 */
enum class EndingKind(@JvmField val token: String) {
    GOOD("good"),
    BAD("bad"),
    NEUTRAL("neutral"),
    DEATH("death");

    companion object {
        @JvmStatic
        fun fromKey(key: String): EndingKind = TokenLookup.fromToken(key)
    }
}
