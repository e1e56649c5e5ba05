/*
 * Draws one icon inside a composition: the email drawable for kind 0 and the phone drawable for
 * any other kind, both shown through Loading.show with a d_2.i modifier of 18. The tint is
 * ThemeColors.accent when tinted is true and ColorPalette.Color13 otherwise. invoke reads the
 * Composer and the change flags from its two arguments and returns Unit.
 */
package app.auth;

import ai.weic.rogue.R;
import app.ui.UiHelpers;
import app.ui.theme.ColorPalette;
import gb.Unit;
import i2.ModifierCompanion;
import p2.ThemeColors;
import s1.Loading;
import t2.Painter;
import tb.ComposeFunction2;
import w1.Composer;

public final class IconContent implements ComposeFunction2 {
    public final int kind;
    public final boolean tinted;

    /**
     * The argument order is the tint flag first, then the kind.
     */
    public IconContent(boolean accentTint, int kind) {
        this.kind = kind;
        this.tinted = accentTint;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = ((Number) second).intValue();

        switch (kind) {
            case 0: {
                // When the low two flag bits equal 2 and the composer is skipping, nothing
                // changed, so the group is skipped instead of redrawn.
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    Painter icon = UiHelpers.rememberDrawableAsPainter(R.drawable.ic_email, 0, composer);
                    long tint = tinted ? ThemeColors.accent : ColorPalette.Color13;
                    Loading.show(icon, null, androidx.compose.foundation.layout.d_2.i(ModifierCompanion.Instance, 18), tint, composer, 432);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            default: {
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    Painter icon = UiHelpers.rememberDrawableAsPainter(R.drawable.ic_phone, 0, composer);
                    long tint = tinted ? ThemeColors.accent : ColorPalette.Color13;
                    Loading.show(icon, null, androidx.compose.foundation.layout.d_2.i(ModifierCompanion.Instance, 18), tint, composer, 432);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
