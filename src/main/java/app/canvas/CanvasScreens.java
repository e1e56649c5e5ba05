package app.canvas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import app.model.InputMode;
import app.model.TimelineEnding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * CanvasScreen.kt's composables with the explicit composer of the compiled item lambdas (InputBarItem,
 * ModeSelectorItem): MessageBubble is EndingSection.
 */
public final class CanvasScreens {
    private CanvasScreens() {
    }

    public static void ChatInput(String text, InputMode mode, boolean enabled, FocusRequester focusRequester,
                                 Function1 onValueChange, Function1 onModeChange, Function0 onSend, Modifier modifier,
                                 Composer composer, int changed) {
        CanvasScreenKt.ChatInput(text, mode, enabled, focusRequester, onValueChange, onModeChange, onSend, modifier,
                composer, changed);
    }

    /** A null modifier is left at EndingSection's default. */
    public static void MessageBubble(TimelineEnding ending, Function0 onPlayAgain, Function0 onHistory, boolean showPlayAgain,
                                     Modifier modifier, Composer composer, int changed) {
        CanvasScreenKt.EndingSection(ending, onPlayAgain, onHistory, showPlayAgain, modifier, composer, changed,
                modifier == null ? 16 : 0);
    }
}
