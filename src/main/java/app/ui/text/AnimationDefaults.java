package app.ui.text;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.KeyframesSpec;

public abstract class AnimationDefaults {

    public static final float DEFAULT_SPEC;

    static {
        Easing easing = EasingKt.getLinearEasing();
        KeyframesSpec.KeyframesSpecConfig spec = new KeyframesSpec.KeyframesSpecConfig();

        Float startValue = 1.0f;
        Float endValue = 0.0f;

        // The value holds at 1 from 0 to 499, steps to 0 at 500, and stays there to 999; each
        // keyframe keeps the default linear easing.
        spec.at(startValue, 0);
        spec.at(startValue, 499);
        spec.at(endValue, 500);
        spec.at(endValue, 999);

        DEFAULT_SPEC = 2;
    }
}
