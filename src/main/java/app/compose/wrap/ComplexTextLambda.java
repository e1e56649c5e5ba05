/*
 * Holds the arguments for one ComposeHelpers.MediaCard call and replays it on invoke. Nine stored
 * values are passed in order, followed by the Composer, a changed mask and the stored changedFlags
 * in the final position.
 */
package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.common.ComposeHelpers;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComplexTextLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String label;
    public final Function0 callback;
    public final Modifier modifier;
    public final float weight;
    public final String hint;
    public final List items;
    public final String description;
    public final int changedFlags;

    /**
     * The int just before changedFlags is accepted but never stored.
     */
    public ComplexTextLambda(String title, String subtitle, String label, Function0 callback, Modifier modifier, float weight, String hint, List items, String description, int unused, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.callback = callback;
        this.modifier = modifier;
        this.weight = weight;
        this.hint = hint;
        this.items = items;
        this.description = description;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        // The mask comes from the constant 1, not from a field, so it is the same on every
        // invocation. The stored changedFlags is passed after it as the last argument.
        int c = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposeHelpers.MediaCard(this.title, this.subtitle, this.label, this.callback, this.modifier, this.weight, this.hint, this.items, this.description, composer, c, this.changedFlags);
        return Unit.INSTANCE;
    }
}
