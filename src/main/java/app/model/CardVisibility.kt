package app.model

/** 世界的内容分级，对应接口的 everyone、teen、mature；发布前必须选定。 */
enum class CardVisibility {
    EVERYONE,
    TEEN,
    MATURE,
}
