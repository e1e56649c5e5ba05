package app.animation;

import kotlin.Pair;

/**
 * Nine-entry map from converter to its default threshold as a {@code Float}.
 */
public abstract class AnimationDefaults {
    public static final Object thresholds;

    static {
        // Thresholds range from 0.01 for the colour converter to 1 for float, int and double. A
        // converter not listed here has no entry.
        Object colorAnim = hb.z_2.i0(new Pair[]{
                new Pair<>(VectorConverters.floatConverter, 1f),
                new Pair<>(VectorConverters.intConverter, 1f),
                new Pair<>(VectorConverters.doubleConverter, 1f),
                new Pair<>(VectorConverters.colorConverter, 0.01f),
                new Pair<>(VectorConverters.offsetConverter, 0.5f),
                new Pair<>(VectorConverters.sizeConverter, 0.5f),
                new Pair<>(VectorConverters.rectConverter, 0.5f),
                new Pair<>(VectorConverters.dpConverter, 0.1f),
                new Pair<>(VectorConverters.intOffsetConverter, 0.1f)
        });
        thresholds = colorAnim;
    }
}
