package app.compose.wrap

/**
 * Draws with [painter] in the onDrawBehind scope.
 */
class DrawBehindAction(val painter: p2.x_2, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = Unit.also {
        // Every kind, including unknown ones, makes the identical draw call, so kind does not
        // change what is drawn.
        when (kind) {
            0 -> { val d = p1 as r2.d_2; r2.d_2.r(d, painter, 0L, 0L, 0.0f, null, 126) }
            1 -> { val d = p1 as r2.d_2; r2.d_2.r(d, painter, 0L, 0L, 0.0f, null, 126) }
            2 -> { val d = p1 as r2.d_2; r2.d_2.r(d, painter, 0L, 0L, 0.0f, null, 126) }
            else -> r2.d_2.r(p1 as r2.d_2, painter, 0L, 0L, 0.0f, null, 126)
        }
    }
}
