/*
 * Combines an AnimationSpec with a repeat count and a start offset. toVectorized asks the inner
 * spec for its vectorized form under the same converter and passes it, with both numbers, to nf1.
 * Equality and hashing both use all three fields.
 */
package app.animation;

import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import com.google.android.gms.internal.ads.nf1;

/**
 * Wraps another spec; its vectorized form carries {@code repeatCount} and
 * {@code startOffset}.
 */
public final class DelayedSpec implements VectorizedSpec {

    public final AnimationSpec spec;
    public final int repeatCount;
    public final long startOffset;

    public DelayedSpec(AnimationSpec animationSpec, int i, long j) {
        this.spec = animationSpec;
        this.repeatCount = i;
        this.startOffset = j;
    }

    @Override
    public VectorizedAnimationSpec toVectorized(TwoWayConverter converter) {
        return new nf1(spec.toVectorized(converter), repeatCount, startOffset);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DelayedSpec) {
            DelayedSpec o = (DelayedSpec) other;
            return o.spec.equals(spec) && o.repeatCount == repeatCount && o.startOffset == startOffset;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash folds spec, repeatCount and startOffset in that order with factor 31, so
        // instances equal under equals hash alike.
        int h = spec.hashCode() * 31;
        h = (h + HashingUtils.hashInt(repeatCount)) * 31;
        return h + Long.hashCode(startOffset);
    }
}
