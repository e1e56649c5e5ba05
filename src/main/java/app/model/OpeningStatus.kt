package app.model

/** 开场的生成状态；接口取值见 SaveStatusParser。 */
enum class OpeningStatus {
    READY,
    PENDING,
    GENERATING,
    FAILED;

    /**
     * True while the opening is still being made, so the snapshot is polled again; READY and
     * FAILED end the polling.
     */
    fun canStart(): Boolean = this == PENDING || this == GENERATING
}
