/*
 * Callback that reads the view model's progress and passes it to the voice player's play method.
 */
package app.canvas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reads the view model's progress and plays it.
 */
public final class ReadIntAction implements Function0 {

    public final VoicePlayer onTap;
    public final CanvasViewModel sizes;
    public final int kind;

    public ReadIntAction(VoicePlayer voicePlayer, CanvasViewModel canvasViewModel, int i) {
        this.kind = i;
        this.onTap = voicePlayer;
        this.sizes = canvasViewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind run the same steps, so kind does not change the outcome.
        switch (this.kind) {
            case 0: {
                {
                    Integer num = this.sizes.getProgress();
                    // intValue unboxes the Integer, so a null progress throws NullPointerException
                    // before play runs.
                    this.onTap.play(num.intValue());
                }
                return Unit.INSTANCE;
            }
            default: {
                Integer num2 = this.sizes.getProgress();
                this.onTap.play(num2.intValue());
                return Unit.INSTANCE;
            }
        }
    }
}
