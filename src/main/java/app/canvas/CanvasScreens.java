package app.canvas;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.focus.FocusRequester;
import app.model.InputMode;
import app.model.TimelineEnding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * CanvasScreen.kt's composables with the explicit composer of the compiled item lambdas (InputBarItem,
 * ModeSelectorItem): MessageBubble is EndingSection. Foundation's Spacer, LazyColumn and Column's measure policy
 * with the explicit composer of MainPanelContentLambda.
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

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
                                                    Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }

    /**
     * The defaults mask leaves reverseLayout, the arrangement, alignment, fling and userScrollEnabled at LazyColumn's
     * defaults; the overscroll effect (bit 8) is always left at its default.
     */
    public static void LazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding,
                                  Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
                                  FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content,
                                  Composer composer, int changed, int defaults) {
        LazyDslKt.LazyColumn(modifier, state, contentPadding, false, verticalArrangement, horizontalAlignment, flingBehavior,
                userScrollEnabled, null, content, composer, changed, defaults | 0x100);
    }
}
