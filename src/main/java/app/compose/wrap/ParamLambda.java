/*
 * Restart lambda that calls one of two AppUtils editor composables again with the arguments it
 * captured. Variant 0 passes a TextFieldValue to TextFieldValueEditor, and variant 1 passes a
 * String to EditorTextField. The two constructors take the same fields in different orders, and
 * invoke forwards them, with the supplied Composer, in the order each callee expects.
 */
package app.compose.wrap;

import androidx.compose.ui.text.input.TextFieldValue;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.util.AppUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

/** Two-arg composable lambda that delegates to an editor composable. */
public final class ParamLambda implements Function2 {
    // The variant field selects which backing composable to invoke (TextFieldValueEditor vs EditorTextField).
    public final int variant;    // 0 = TextFieldValueEditor, 1 = EditorTextField
    public final String name;
    public final Function1 callback;
    /**
     * Holds a TextFieldValue for variant 0 and a String for variant 1. The cast in invoke throws if the
     * constructor and variant disagree.
     */
    public final Object source;
    public final Modifier modifier;
    public final int flags;
    public final Function0 action;
    public final int changed;
    public final int changedExtra;

    // Constructor for TextFieldValueEditor (variant 0).
    public ParamLambda(TextFieldValue source, Function1 callback, String name, int flags, Modifier modifier, Function0 action, int changed, int changedExtra) {
        this.variant = 0;
        this.source = source;
        this.callback = callback;
        this.name = name;
        this.flags = flags;
        this.modifier = modifier;
        this.action = action;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    // Constructor for EditorTextField (variant 1).
    public ParamLambda(String name, Function1 callback, String source, Modifier modifier, int flags, Function0 action, int changed, int changedExtra) {
        this.variant = 1;
        this.name = name;
        this.callback = callback;
        this.source = source;
        this.modifier = modifier;
        this.flags = flags;
        this.action = action;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    @Override
    public final Object invoke(Object invoke, Object i) {
        switch (variant) {
            case 0: {
                TextFieldValue value = (TextFieldValue) source;
                Composer composer = (Composer) invoke;
                ((Number) i).intValue();
                // Bit 0 of the captured changed mask is set before
                // RecomposeScopeImplKt.updateChangedFlags adjusts it, so a captured 6 goes in as
                // 7; changedExtra is passed on unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppUtils.TextFieldValueEditor(value, callback, name, flags, modifier, action, composer, changedFlags, changedExtra);
                break;
            }
            default: {
                String string = (String) source;
                Composer composer = (Composer) invoke;
                ((Number) i).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here modifier comes before flags, the reverse of the variant 0 call, matching
                // the parameter order of this variant's constructor.
                AppUtils.EditorTextField(name, callback, string, modifier, flags, action, composer, changedFlags, changedExtra);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
