/*
 * Session message labeled by time and coded by seq. Its hash mixes seq, then time, then lines,
 * which are the same fields that equals compares.
 */
package app.model

/** 会话信息。 */
data class ChatMessage(  val time:String,val seq:Int,val lines:List<String>, ): Labeled {
    override fun getLabel()=time
    override fun getCode()=seq
    override fun hashCode(): Int {
        return (seq.hashCode() * 31 + time.hashCode()) * 31 + lines.hashCode()
    }
    override fun toString(): String {
        return "Chat(seq=$seq, time=$time, lines=$lines)"
    }
}
