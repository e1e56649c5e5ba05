package app.animation;

import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;

/**
 * Nine-entry map from converter to its default threshold as a {@code Float}.
 */
public abstract class AnimationDefaults {
    public static final Object thresholds;

    static {
        // Thresholds range from 0.01 for the Float converter to 1 for Int, IntSize and IntOffset. A
        // converter not listed here has no entry.
        Object colorAnim = MapsKt.mapOf(new Pair[]{
                new Pair<>(VectorConvertersKt.getVectorConverter(IntCompanionObject.INSTANCE), 1f),
                new Pair<>(VectorConvertersKt.getVectorConverter(IntSize.Companion), 1f),
                new Pair<>(VectorConvertersKt.getVectorConverter(IntOffset.Companion), 1f),
                new Pair<>(VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), 0.01f),
                new Pair<>(VectorConvertersKt.getVectorConverter(Rect.Companion), 0.5f),
                new Pair<>(VectorConvertersKt.getVectorConverter(Size.Companion), 0.5f),
                new Pair<>(VectorConvertersKt.getVectorConverter(Offset.Companion), 0.5f),
                new Pair<>(VectorConvertersKt.getVectorConverter(Dp.Companion), 0.1f),
                new Pair<>(VectorConvertersKt.getVectorConverter(DpOffset.Companion), 0.1f)
        });
        thresholds = colorAnim;
    }
}
