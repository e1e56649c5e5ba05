/*
 * Tracks one animated number for an AnimationController. The readable value lives in valueState,
 * which starts at the initial value, and getValue reads it from there rather than from the
 * animation. The constructor builds the TargetBasedAnimation once, from the spec, converter,
 * initial and target values.
 */
package app.animation;

import app.geometry.TypeConverter;
import w1.m2_2;

/**
 * State whose value is held in {@code valueState}; also keeps the animation
 * between its initial and target values.
 */
public final class AnimatedValueState implements m2_2 {

    public final TypeConverter typeConverter;
    public final AnimationController owner;
    public final w1.f1_2 valueState;
    /**
     * Only the constructor reads initialValue and targetValue in this class, so assigning them
     * later leaves animation as it was built.
     */
    public Number initialValue;
    public Number targetValue;
    public long lastNanos;
    public TargetBasedAnimation animation;
    public boolean hasStarted;
    public boolean isFinished;

    public AnimatedValueState(AnimationController animationController, Number number, Number number2, TypeConverter typeConverter, DelayedSpec delayedSpec) {
        this.owner = animationController;
        this.initialValue = number;
        this.targetValue = number2;
        this.typeConverter = typeConverter;
        this.valueState = w1.w_2.v(initialValue);
        this.animation = new TargetBasedAnimation(delayedSpec, typeConverter, this.initialValue, this.targetValue, null);
    }

    @Override
    public Object getValue() {
        return valueState.getValue();
    }
}
