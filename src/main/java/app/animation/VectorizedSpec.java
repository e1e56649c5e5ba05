package app.animation;

import app.geometry.TypeConverter;

/**
 * Animation spec that produces a {@link VectorizedAnimationSpec} for a converter.
 */
public interface VectorizedSpec {
    /**
     * The same spec can yield a different vectorized form for each converter.
     */
    VectorizedAnimationSpec toVectorized(TypeConverter converter);
}
