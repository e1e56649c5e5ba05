/*
 * Contract for a time-driven animation: callers ask for the value or velocity at a play time in
 * nanoseconds and compare that time with the total duration to decide when it ends.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.TwoWayConverter;

/**
 * A timed animation: duration, converter, value and velocity lookup.
 */
public interface Animation {

    Object getTargetValue();

    AnimationVector getVelocityAt(long playTimeNanos);

    TwoWayConverter getTypeConverter();

    long getDurationNanos();

    Object getValueAt(long playTimeNanos);

    boolean isComplete();

    /**
     * The end is inclusive: with a duration of 300,000,000 ns, a play time of exactly 300,000,000
     * already counts as finished.
     */
    default boolean isFinishedAt(long playTimeNanos) { return playTimeNanos >= this.getDurationNanos(); }
}
