/*
 * Replays one ComposeHelpers.ImageDialog call with two stored strings, a callback and a nested
 * content lambda. It adds the Composer, a changed mask from changedFlags and the stored
 * defaultFlags.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;

import app.ui.common.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic 6-arg {@code (Composer, Int) -> Unit} content lambda whose body forwards all captured
 * values to a single shared target.
 */
public final class StringPairLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 callback;
    /**
     * Handed to ImageDialog unchanged; it is never invoked in this class.
     */
    public final Function2 content;
    public final int changedFlags;
    public final int defaultFlags;

    public StringPairLambda(String title, String subtitle, Function0 callback, Function2 content, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unused) {
        Composer composer = (Composer) v1;
        ((Integer) unused).intValue();
        // Setting bit 0 turns a stored 2 into 3 and leaves an odd value unchanged before
        // updateChangedFlags.
        int c = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        ComposeHelpers.ImageDialog(title, subtitle, callback, content, composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
