/*
 * Contract for specs that map a start value, a target and a start velocity to a value, a velocity
 * and a duration at play times in nanoseconds.
 */
package app.animation;

import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

/**
 * Animation spec over float values. The default {@code toVectorized(converter)}
 * wraps this spec.
 */
public interface FloatAnimationSpec extends VectorizedSpec, androidx.compose.animation.core.FloatAnimationSpec {

    long getDurationNanos(float initialValue, float targetValue, float initialVelocity);

    float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    @Override
    default VectorizedAnimationSpec toVectorized(TwoWayConverter converter) { return new VectorizedFloatAnimationSpec(this); }

    /**
     * Result of {@link #getValueFromNanos} at {@link #getDurationNanos}.
     */
    default float getValueAtStart(float initialValue, float targetValue, float initialVelocity) { return this.getValueFromNanos(this.getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity); }
}
