package app.model

/** 首页推荐的频道：男频、女频或全部。 */
enum class ChannelType {
    MAN,
    WOMAN,
    ALL,
}
