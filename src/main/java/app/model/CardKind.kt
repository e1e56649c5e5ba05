package app.model

/** 世界卡片的类型；新建的卡片是角色卡。 */
enum class CardKind {
    CHARACTER,
}
