package app.animation;

import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;

/**
 * Animation spec that produces a {@link VectorizedAnimationSpec} for a converter.
 */
public interface VectorizedSpec {
    /**
     * The same spec can yield a different vectorized form for each converter.
     */
    VectorizedAnimationSpec toVectorized(TwoWayConverter converter);
}
