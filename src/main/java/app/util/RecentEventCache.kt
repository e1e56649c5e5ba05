package app.util

/**
 * The last [capacity] event ids seen, oldest dropped first.
 */
class RecentEventCache(private val capacity: Int) {
    private val ids = ArrayDeque<String>()

    fun contains(id: String): Boolean = id in ids

    fun add(id: String) {
        ids.addLast(id)
        while (ids.size > capacity) ids.removeFirst()
    }
}
