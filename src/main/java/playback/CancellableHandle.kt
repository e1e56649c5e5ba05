package playback

/** A running voice download that the player can stop. */
fun interface CancellableHandle {
    fun cancel()
}
