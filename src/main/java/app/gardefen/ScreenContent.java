package app.gardefen;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ButtonKt;

import androidx.compose.runtime.Composer;

// Left out: classId 1 (the delete message: material3 Text, value-class-mangled, and theme names no
// file holds) and classId 2 (the notification switch's callback, SequenceCallback, held by no
// file); both now reach the default arm.
/**
 * classId picks the body and also decides what $state holds: a GardeFenViewModel for 0, a String
 * for 1, and a SettingsViewModel for 2.
 */
public final class ScreenContent implements Function2 {
    // Selects which of the merged composable bodies runs.
    public final int classId;
    public final Object $state;

    public ScreenContent(Object state, int classId) {
        this.classId = classId;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        Object empty = Composer.Companion.getEmpty();
        Object state = this.$state;
        Unit unit = Unit.INSTANCE;
        Composer composer;
        switch (classId) {
            case 0: {
                composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                GardeFenViewModel gardeFenViewModel = (GardeFenViewModel) state;
                // The whole body is skipped, remembered callback included, only when the low two
                // bits are exactly 2 and the composer reports that it may skip.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-518368259);
                    boolean invalid$iv = composer.changed(gardeFenViewModel);
                    Object it$iv = composer.rememberedValue();
                    // The callback is rebuilt only when the view model changed or the slot is
                    // still empty. Otherwise recompositions reuse the same instance.
                    if (invalid$iv || it$iv == empty) {
                        // Id 2 is the ActionCallback branch that clears finished and starts a
                        // coroutine only when nothing is loading.
                        it$iv = new ActionCallback(gardeFenViewModel, 2);
                        composer.updateRememberedValue(it$iv);
                    }
                    Function0 onClick$iv = (Function0) it$iv;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick$iv, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableSingletons.restartButtonLambda, composer, 805306368, 510);
                }
                return unit;
            }
            default: {
                composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    throw null;
                }
                composer.skipToGroupEnd();
                return unit;
            }
        }
    }
}
