package app.canvas

/** What the shared voice player is doing for the voice it was asked to play. */
enum class PlaybackState {
    IDLE,
    LOADING,
    PLAYING,
}
