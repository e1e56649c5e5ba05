package app.model

/** 开场输入项的控件类型，对应接口的 text、textarea、number、select。 */
enum class OptionType {
    TEXT,
    TEXTAREA,
    NUMBER,
    SELECT,
}
