/*
 * Packages the tab bar's inputs so Compose can draw it later: invoke casts its first argument to
 * Composer, ignores the second, forwards the current tab, selection callback, action, size and
 * modifier to ComposeHelpers.TabSelector, and returns Unit.
 */
package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.common.ComposeHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {

    public final MainTab currentDestination;
    public final Function1 onTabSelected;
    public final Function0 content;
    public final float dimension;
    public final Modifier modifier;

    /**
     * The trailing int is not stored, and the values here are fixed for the instance's lifetime.
     */
    public ScreenContent(MainTab mainTab, Function1 composeFunction1, Function0 action0, float f, Modifier uiModifier, int i) {
        this.currentDestination = mainTab;
        this.onTabSelected = composeFunction1;
        this.content = action0;
        this.dimension = f;
        this.modifier = uiModifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ComposeHelpers.TabSelector(this.currentDestination, this.onTabSelected, this.content, this.dimension, this.modifier, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
