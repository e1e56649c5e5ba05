/*
 * Composables for a selection handle. DrawSelectionHandle remembers a DispatchLambda built from
 * the brush and makes the modifier draggable with it. It then passes the brush, center alignment
 * and a SelectionHandleContent lambda to Equality.Box. SelectionSpacer places a Spacer sized from
 * HANDLE_OFFSET and HANDLE_SIZE, aligned to the start. Both skip their body when inputs are
 * unchanged, and both register an update block that reruns them.
 */
package app.ui.text;

import app.coroutines.Brush;
import app.state.DispatchLambda;
import app.util2.Equality;
import e2.ComposableLambdas;
import i2.AlignModifiers;
import i2.Alignments;
import i2.ModifierCompanion;
import i2.UiModifier;
import o3.DragModifiers;
import tb.ComposeFunction1;
import w1.Composer;
import w1.ComposerEmpty;
import w1.RecomposeScope;
import app.layout.SpacerLayout;

public abstract class StyleDefaults {
    public static final float HANDLE_OFFSET;
    public static final float HANDLE_SIZE = 25;


    static {
        // With HANDLE_SIZE at 25, this is 50 / (1 + 1.41421), about 20.71.
        HANDLE_OFFSET = HANDLE_SIZE * 2.0f / (1.0f + (float) Math.sqrt(2.0d));
    }

    public static final void DrawSelectionHandle(Brush brush, UiModifier uiModifier,
                                                 long cursorColor, Composer composer, int flags) {
        composer.startRestartGroup(1776202187);
        // change bits: 4/2 for the brush, 32/16 for the modifier
        int newFlags = flags | (composer.changed(brush) ? 4 : 2) | (composer.changed(uiModifier) ? 32 : 16) | 128;
        // The mask 147 covers bits 1, 2, 16 and 128. When neither input changed and the caller set
        // no bits, the flags are 2|16|128 = 146, so a skipping composer skips the body.
        if ((newFlags & 147) != 146 || !composer.getSkipping()) {
            composer.startDefaults();
            // Unless bit 1 is set and the defaults are valid, the cursorColor argument is replaced
            // by the fixed value below.
            if ((flags & 1) == 0 || composer.getDefaultsInvalid()) {
                // -897 equals ~896, so this clears bits 128, 256 and 512.
                newFlags &= -897;
                cursorColor = 9205357640488583168L;
            } else {
                composer.skipToGroupEnd();
                newFlags &= -897;
            }
            composer.endDefaults();

            boolean brushChanged = (newFlags & 14) == 4;
            Object rememberedValue = composer.rememberedValue();
            // The lambda is rebuilt when the brush changed, or on first composition when nothing
            // is remembered yet.
            if (brushChanged || rememberedValue == ComposerEmpty.Empty) {
                rememberedValue = new DispatchLambda(brush, 15);
                composer.updateRememberedValue(rememberedValue);
            }

            UiModifier modifier = DragModifiers.draggable(uiModifier, false, (ComposeFunction1) rememberedValue);
            Equality.Box(brush, Alignments.Center,
                    ComposableLambdas.rememberLambda(-1653527038,
                            new SelectionHandleContent(cursorColor, modifier), composer),
                    composer, (newFlags & 14) | 432);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new HandleUpdateBlock(brush, uiModifier, cursorColor, flags);
        }
    }

    public static final void SelectionSpacer(UiModifier uiModifier, Composer composer,
                                             int flags, int flags2) {
        composer.startRestartGroup(694251107);
        int newFlags;
        // Bit 1 of flags2 means the modifier was left at its default, so it is marked static.
        // Caller change bits are kept as given; otherwise the composer is asked.
        if ((flags2 & 1) != 0) {
            newFlags = flags | 6;
        } else if ((flags & 6) != 0) {
            newFlags = flags;
        } else {
            newFlags = flags | (composer.changed(uiModifier) ? 4 : 2);
        }

        if ((newFlags & 3) != 2 || !composer.getSkipping()) {
            if ((flags2 & 1) != 0) {
                uiModifier = ModifierCompanion.Instance;
            }
            SpacerLayout.Spacer(AlignModifiers.align(
                    androidx.compose.foundation.layout.d_2.j(uiModifier, HANDLE_OFFSET, HANDLE_SIZE),
                    Alignment.Start), composer);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The update block receives uiModifier after any default substitution above.
            scope.updateBlock = new SelectionSpacerBlock(uiModifier, flags, flags2);
        }
    }


}
