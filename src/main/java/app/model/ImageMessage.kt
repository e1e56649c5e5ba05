/*
 * Image message carrying a mutable list of image strings, labeled by time and coded by seq.
 */
package app.model

/** 配图。 */
data class ImageMessage(  val seq:Int, val time:String,val images:ArrayList<String>,): Labeled {
    override fun getLabel()=time
    override fun getCode()=seq
    override fun toString(): String {
        return "Image(seq=$seq, time=$time, images=$images)"
    }
}
