package app.ui.text;

import app.animation.EasingCurves;
import app.animation.KeyframeEntry;

public abstract class AnimationDefaults {

    public static final float DEFAULT_SPEC;

    static {
        t0.KeyframesSpec easing = t0.Easings.Default;
        t0.KeyframesSpec spec = new t0.KeyframesSpec();

        Float startValue = 1.0f;
        Float endValue = 0.0f;

        // The value holds at 1 from 0 to 499, steps to 0 at 500, and stays there to 999.
        spec.at(0, new KeyframeEntry(startValue, EasingCurves.Standard));
        spec.at(499, new KeyframeEntry(startValue, EasingCurves.Standard));
        spec.at(500, new KeyframeEntry(endValue, EasingCurves.Standard));
        spec.at(999, new KeyframeEntry(endValue, EasingCurves.Standard));

        DEFAULT_SPEC = 2;
    }
}
