/*
 * Bubble action record whose label is its time and whose code is its seq.
 */
package app.model

/** 用户气泡行为。 */
data class Action(  val seq:Int, val time:String,val text:String,val mode:String,): Labeled {
    override fun getLabel()=time
    override fun getCode()=seq
}
