/*
 * Replays a ChatInput call from eight captured values, as a Function2 taking a Composer and a
 * flags integer. Flags always come from updateChangedFlags applied to one fixed constant. Neither
 * the constructor's changed argument nor invoke's integer affects them.
 */
package app.canvas;

public final class VoiceLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final app.model.InputMode mode;
    public final String text;
    public final boolean enabled;
    public final androidx.compose.ui.focus.FocusRequester draft;
    public final kotlin.jvm.functions.Function1 onSend;
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final androidx.compose.ui.Modifier modifier;

    /**
     * The constructor takes text before mode while the fields declare mode first; ChatInput
     * receives text first, as the constructor does.
     */
    public VoiceLambda(String text, app.model.InputMode mode, boolean enabled, androidx.compose.ui.focus.FocusRequester draft, kotlin.jvm.functions.Function1 onSend, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onCancel, androidx.compose.ui.Modifier modifier, int changed) {
        this.text = text;
        this.mode = mode;
        this.enabled = enabled;
        this.draft = draft;
        this.onSend = onSend;
        this.onChange = onChange;
        this.onCancel = onCancel;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a non-null Integer; obj2's value is unboxed and then
        // dropped.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        CanvasScreenKt.ChatInput(this.text, this.mode, this.enabled, this.draft, this.onSend, this.onChange, this.onCancel, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12585985));
        return kotlin.Unit.INSTANCE;
    }
}
