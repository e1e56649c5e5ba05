package app.animation;

import app.geometry.TypeConverter;

/**
 * A timed animation: duration, converter, value and velocity lookup.
 */
public interface Animation {

    Object getTargetValue();

    AnimationVector getVelocityAt(long playTimeNanos);

    TypeConverter getTypeConverter();

    long getDurationNanos();

    Object getValueAt(long playTimeNanos);

    boolean isComplete();

    /**
     * Play time equal to the duration already counts as finished.
     */
    default boolean isFinishedAt(long playTimeNanos) { return playTimeNanos >= this.getDurationNanos(); }
}
