package app.model

/** 剧情组件的类型；没有已存组件时，编辑器为每种类型各建一个空组件，标题为 [displayName]。 */
enum class CardType(val displayName: String) {
    BACKGROUND("Background"),
    MAIN_PLOT("Main plot"),
    ENDING("Ending"),
}
