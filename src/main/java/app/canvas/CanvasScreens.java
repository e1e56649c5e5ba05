package app.canvas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import app.model.InputMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** CanvasScreen.kt's ChatInput with the explicit composer of a compiled item lambda (InputBarItem). */
public final class CanvasScreens {
    private CanvasScreens() {
    }

    public static void ChatInput(String text, InputMode mode, boolean enabled, FocusRequester focusRequester,
                                 Function1 onValueChange, Function1 onModeChange, Function0 onSend, Modifier modifier,
                                 Composer composer, int changed) {
        CanvasScreenKt.ChatInput(text, mode, enabled, focusRequester, onValueChange, onModeChange, onSend, modifier,
                composer, changed);
    }
}
