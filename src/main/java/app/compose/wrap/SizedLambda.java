/*
 * Holds the arguments of one CloseButton call so the call can be made again with the Composer
 * passed to invoke; the int argument is only checked to be a Number.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.ui.common.ComposeHelpers;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls {@code ComposeHelpers.CloseButton(onClick, modifier, size, ...)}
 * again with updated changed flags.
 */
public final class SizedLambda implements Function2 {
    public final Function0 callback;
    public final Modifier modifier;
    public final float fraction;
    public final int changed;
    public final int flags;

    public SizedLambda(Function0 callback, Modifier modifier, float fraction, int changed, int flags) {
        this.callback = callback;
        this.modifier = modifier;
        this.fraction = fraction;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer c = (Composer) arg1;
        ((Number) arg2).intValue();
        // Bit 0 of the captured changed mask is set before updateChangedFlags, so a captured 0
        // goes in as 1; flags goes to CloseButton as captured.
        int i = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeHelpers.CloseButton(callback, modifier, fraction, c, i, flags);
        return Unit.INSTANCE;
    }
}
