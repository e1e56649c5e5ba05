/*
 * Interpolates floats between a start and a target. The play time minus the delay is clamped to
 * the duration, turned into a 0..1 fraction, passed through the easing, and used to blend the two
 * values. Velocity is a difference of that same value function, and the given start velocity is
 * returned only at or before the delay.
 */
package app.animation;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorConvertersKt;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.ranges.RangesKt;

/**
 * Float animation spec that eases from the initial to the target value over
 * a fixed duration, after a delay.
 */
public final class TweenSpec implements FloatAnimationSpec {

    public final int delayMillis;
    public final Easing easing;
    public final int durationMillis;
    public final long durationNanos;
    public final long delayNanos;

    public TweenSpec(int durationMillis, int delayMillis, Easing easing) {
        this.delayMillis = delayMillis;
        this.easing = easing;
        this.durationMillis = durationMillis;
        // Multiplying by a long literal widens before the product, so large millisecond counts do
        // not overflow int here.
        this.durationNanos = durationMillis * 1000000L;
        this.delayNanos = delayMillis * 1000000L;
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Past the end, the time clamps to the duration, so the result is the slope over the final
        // millisecond rather than zero.
        long clamped = RangesKt.coerceIn(playTimeNanos - this.delayNanos, 0L, this.durationNanos);
        if (clamped < 0L) return 0.0f;
        // At or before the delay the time clamps to 0, and the start velocity is returned
        // unchanged.
        if (clamped == 0L) return initialVelocity;
        // This is a one-millisecond backward difference of getValueFromNanos, times 1000 to get
        // a per-second rate.
        float vPrev = getValueFromNanos(clamped + this.delayNanos - 1_000_000L, initialValue, targetValue, initialVelocity);
        float vNow  = getValueFromNanos(clamped + this.delayNanos, initialValue, targetValue, initialVelocity);
        return (vNow - vPrev) * 1000.0f;
    }

    @Override
    public long getDurationNanos(float f, float f2, float f3) {
        // The duration includes the delay: 300 ms plus a 100 ms delay gives 400,000,000 ns.
        return (this.durationMillis + this.delayMillis) * 1000000L;
    }

    @Override
    public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Example: duration 300 ms, delay 100 ms and play time 250 ms give elapsed 150 ms and
        // fraction 0.5; if the easing maps 0.5 to 0.5, a blend from 0 to 10 yields 5.
        long elapsed = RangesKt.coerceIn(playTimeNanos - this.delayNanos, 0L, this.durationNanos);
        // A zero duration skips the 0/0 division and jumps straight to fraction 1.
        float easedElapsed = this.durationMillis == 0 ? 1.0f : ((float) elapsed) / ((float) this.durationNanos);
        float fraction = easedElapsed < 0.0f ? 0.0f : easedElapsed;
        if (fraction > 1.0f) fraction = 1.0f;
        float easedProgress = this.easing.transform(fraction);
        TwoWayConverter converter = VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE);
        // The blend is initial·(1−p)+target·p, so an eased progress above 1 overshoots past the
        // target.
        return (initialValue * (1 - easedProgress)) + (targetValue * easedProgress);
    }

}
