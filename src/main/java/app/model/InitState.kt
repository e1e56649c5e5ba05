/*
 * Opening state made of setup items and opening text. Its label is always empty and its code
 * always zero.
 */
package app.model

/** 开场：设定项与开场白。 */
data class InitState(
    val opening:String,
    val setup:ArrayList<SetupItem>,
): Labeled {
    override fun getLabel()=""
    override fun getCode()=0

    /** 设定项中 key 为 "name" 的取值，没有时为空串。 */
    fun name(): String {
        // If several items have the key "name", the first one in the list wins.
        return setup.firstOrNull { it.key == "name" }?.value ?: ""
    }

    /**
     * Hashes setup before opening, the same two fields that equals compares, so equal states hash
     * alike.
     */
    override fun hashCode(): Int {
        return setup.hashCode() * 31 + opening.hashCode()
    }

    override fun toString(): String {
        return "Init(setup=$setup, opening=$opening)"
    }
}
