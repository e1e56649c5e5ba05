/*
 * AI message, labeled by time and coded by seq, with a short custom string form.
 */
package app.model

/** AI 消息。 */
data class AiMessage(val seq:Int, val time:String,val text:String): Labeled {
    override fun getLabel()=time
    override fun getCode()=seq
    override fun toString(): String {
        return "Ai(seq=$seq, time=$time, text=$text)"
    }
}
