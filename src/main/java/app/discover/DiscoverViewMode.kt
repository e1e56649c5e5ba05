package app.discover

/** How the discover screen lays out its worlds: a two-column staggered grid or a list of rows. */
enum class DiscoverViewMode {
    GRID,
    LIST,
}
