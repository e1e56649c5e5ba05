/*
 * Replays one ComposeHelpers.ThemedCard call with a stored modifier, a ComposableLambda and a
 * three-argument content lambda. It adds the Composer from invoke, a changed mask from
 * changedFlags and the stored defaultFlags.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.common.ComposeHelpers;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Wrapper lambda. Body forwards 5 args (modifier, state, content, int, int) to a single shared
 * target.
 */
public final class ModifierStateLambda implements Function2 {
    public final Modifier modifier;
    /**
     * Passed to ThemedCard as is; nothing here invokes it.
     */
    public final ComposableLambda state;
    public final Function3 content;
    public final int changedFlags;
    public final int defaultFlags;

    public ModifierStateLambda(Modifier modifier, ComposableLambda state, Function3 content, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object unusedChanged) {
        Composer composer = (Composer) v1;
        ((Integer) unusedChanged).intValue();
        // For example, a stored 8 becomes 9 before updateChangedFlags; defaultFlags is passed
        // without change.
        int c = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        ComposeHelpers.ThemedCard(modifier, state, content, composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
