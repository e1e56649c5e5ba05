/*
 * Zero-argument action that hands a stored int to a target chosen by variant. Variant 0 casts the
 * target to Function1 and invokes it, and any other variant casts it to VoicePlayer and calls
 * play. A target of the wrong type throws ClassCastException on invoke.
 */
package app.compose.wrap;

import app.canvas.VoicePlayer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class IntArgAction implements Function0 {
    // The variant field selects the operation: 0 = onSelected(index), 1 = play(index) on voicePlayer
    public final int variant;
    public final Object target;
    public final int value;

    /**
     * Parameters come in the order value, variant, target.
     */
    public IntArgAction(int value, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                Function1 onSelected = (Function1) target;
                onSelected.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                VoicePlayer voicePlayer = (VoicePlayer) target;
                voicePlayer.play(value);
                return Unit.INSTANCE;
            }
        }
    }
}
