package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import components.ButtonsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Wrapper lambda whose body is a single call to another composable with the captured values
 * forwarded. The {@code mode} field selects which target the body invokes; {@code content} holds
 * either a callback or a string depending on the mode. The filled and outlined buttons
 * (AppUtils.FilledButton, OutlinedButton) are the built PrimaryButton and SecondaryButton.
 * Left out: the default (ComposeHelpers.TitledValue, which no file holds); it draws nothing.
 */
public final class MultiModeLambda implements Function2 {
    public final int mode;
    public final String label;
    public final Modifier modifier;
    public final boolean enabled;
    public final Object content;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Modes 0 to 3 require an Function0 in content. If 4 or more is passed here, the callback reaches
     * the default branch, whose String cast throws ClassCastException.
     */
    public MultiModeLambda(String label, Modifier modifier, boolean enabled, Function0 content, int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Same as the constructor above, but content comes before the modifier. The same mode rule
     * applies.
     */
    public MultiModeLambda(String label, Function0 content, Modifier modifier, boolean enabled, int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.label = label;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * This is the only constructor taking a String, so it fixes mode 4, which lands in the default
     * branch.
     */
    public MultiModeLambda(String label, boolean enabled, String content, Modifier modifier, int changedFlags, int defaultFlags) {
        this.mode = 4;
        this.label = label;
        this.enabled = enabled;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unusedChanged) {
        // Every branch unboxes the incoming int and ignores it, then sets bit 0 of the captured
        // flags. The four button targets share one argument order: label, enabled, action,
        // modifier, composer, flags, defaults.
        switch (mode) {
            case 0: {
                Function0 action = (Function0) this.content;
                Composer composer = (Composer) v1;
                ((Integer) unusedChanged).intValue();
                ButtonsKt.PrimaryButton(label, enabled, action, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                break;
            }
            case 1: {
                Function0 action = (Function0) this.content;
                Composer composer = (Composer) v1;
                ((Integer) unusedChanged).intValue();
                ButtonsKt.SecondaryButton(label, enabled, action, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                break;
            }
            case 2: {
                Function0 action = (Function0) this.content;
                Composer composer = (Composer) v1;
                ((Integer) unusedChanged).intValue();
                ButtonsKt.PrimaryButton(label, enabled, action, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                break;
            }
            case 3: {
                Function0 action = (Function0) this.content;
                Composer composer = (Composer) v1;
                ((Integer) unusedChanged).intValue();
                ButtonsKt.SecondaryButton(label, enabled, action, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                break;
            }
            default: {
                String value = (String) this.content;
                Composer composer = (Composer) v1;
                ((Integer) unusedChanged).intValue();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
