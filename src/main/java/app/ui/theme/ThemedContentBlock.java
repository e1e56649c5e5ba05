package app.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/** Restart lambda of AppTheme.ThemedContent: reruns it with the same content and changed flags. */
public final class ThemedContentBlock implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda content;
    public final int changed;

    public ThemedContentBlock(ComposableLambda content, int changed) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer ignored) {
        AppTheme.ThemedContent(content, RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
        return Unit.INSTANCE;
    }
}
