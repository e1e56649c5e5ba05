package app.compose.wrap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.auth.AuthScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Generic {@code (Composer, Int) -> Unit} content lambda with a callback, two boolean flags and a
 * fourth value that is either a modifier (mode 0) or a content lambda (mode 1). The {@code mode}
 * field selects the target composable. Left out: mode 0 (AppUtils.ActionButton, which no file
 * holds; no built button takes the extra flag); it draws nothing.
 */
public final class BooleanContentLambda implements Function2 {
    public final int mode;
    public final String text;
    public final Function0 callback;
    public final boolean enabled;
    public final Object content;
    public final boolean flagA;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Mode 0 overload: enabled comes before callback, and content must be a modifier. The static
     * type of content picks the overload.
     */
    public BooleanContentLambda(String text, boolean enabled, Function0 callback, Modifier content, boolean flagA, int changedFlags, int defaultFlags) {
        this.mode = 0;
        this.text = text;
        this.enabled = enabled;
        this.callback = callback;
        this.content = content;
        this.flagA = flagA;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 1 overload: callback comes before enabled, and content is an Function2. The default branch
     * casts it back, so mode and content type always agree.
     */
    public BooleanContentLambda(String text, Function0 callback, boolean enabled, Function2 content, boolean flagA, int changedFlags, int defaultFlags) {
        this.mode = 1;
        this.text = text;
        this.callback = callback;
        this.enabled = enabled;
        this.content = content;
        this.flagA = flagA;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer composer = (Composer) v1;
        ((Integer) v2).intValue();
        switch (mode) {
            case 0: {
                Modifier mod = (Modifier) content;
                break;
            }
            default: {
                Function2 body = (Function2) content;
                int c = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AuthScreensKt.socialButton(this.text, this.callback, this.enabled, body, this.flagA, composer, c, this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
