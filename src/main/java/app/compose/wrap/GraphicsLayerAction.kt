package app.compose.wrap

class GraphicsLayerAction(
    val scale: w1.x0_2<Float>,
    val alpha: w1.x0_2<Float>,
    val offset: w1.x0_2<Float>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = Unit.also {
        when (kind) {
            // The same scale value is applied through both f and g, so the layer scales evenly.
            0 -> (p1 as p2.g0_2).apply { f(scale.value); g(scale.value); m(alpha.value); n(offset.value) }
            else -> {
                // The cast only checks the argument type; its value is not used.
                p1 as o2.b_2
                // toggles between normal and doubled scale, resetting alpha and offset when scaling back
                if (scale.value > 1.0f) {
                    scale.value = 1.0f
                    alpha.value = 0.0f
                    offset.value = 0.0f
                } else {
                    scale.value = 2.0f
                }
            }
        }
    }
}
