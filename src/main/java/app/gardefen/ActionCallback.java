/*
 * Wraps one of three click actions on a GardeFenViewModel as a no-argument Function0. The classId
 * given at construction picks the action, and invoke() runs it. ScreenContent remembers one with
 * classId 2 as a TextButton's click handler.
 */
package app.gardefen;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
    // Selects which of the merged callback bodies runs.
    public final int classId;
    public final GardeFenViewModel $state;

    public ActionCallback(GardeFenViewModel gardeFenViewModel, int classId) {
        this.classId = classId;
        this.$state = gardeFenViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$state.setFinished(false);
                return Unit.INSTANCE;
            case 1:
                // Steps back one page only from page 1 or later, e.g. page 3 sets 2; at page 0
                // nothing changes.
                if (this.$state.getCurrentPage() > 0) {
                    int previousPage = this.$state.getCurrentPage() - 1;
                    this.$state.getPage().setValue(previousPage);
                }
                return Unit.INSTANCE;
            default:
                this.$state.setFinished(false);
                // No coroutine is launched while the loading value is true, though the finished
                // flag has already been cleared just above.
                if (!((Boolean) this.$state.getLoading().getValue()).booleanValue()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this.$state), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new GardeFenCoroutine(0, this.$state, true).run(continuation));
                }
                return Unit.INSTANCE;
        }
    }
}
