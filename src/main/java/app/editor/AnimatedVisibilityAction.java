/*
 * Composable body that forwards its captured visibility flag, alpha, two content actions and
 * modifier to AnimatedVisibilityHelpers.show and returns Unit. The fields are fixed at
 * construction, so each call passes the same arguments.
 */
package app.editor;

import base.Unit;
import composeruntime.ComposeChangedFlags;
import composeruntime.Composer;
import functions.Action0;
import functions.ComposeFunction2;
import ui.UiModifier;
import visibility.AnimatedVisibilityHelpers;

public final class AnimatedVisibilityAction implements ComposeFunction2 {
public AnimatedVisibilityAction(boolean visible, float alpha, Action0 content, Action0 fallback, UiModifier modifier, int changed) {
    this.visible = visible;
    this.alpha = alpha;
    this.content = content;
    this.fallback = fallback;
    this.modifier = modifier;
}


@Override
public Object invoke(Object composerValue, Object changedValue) {
    Composer composer = (Composer) composerValue;
    ((Integer) changedValue).intValue();
    // The flags handed to show are derived from the constant 1 rather than from the incoming
    // changed value.
    int changed = ComposeChangedFlags.updateChangedFlags(1);
    AnimatedVisibilityHelpers.show(this.visible, this.alpha, this.content, this.fallback, this.modifier, composer, changed);
    return Unit.INSTANCE;
}


public final boolean visible;
public final float alpha;
public final Action0 content;
public final Action0 fallback;
public final UiModifier modifier;
}
