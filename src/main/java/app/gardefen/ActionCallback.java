package app.gardefen;

import androidx.lifecycle.ViewModelKt;

import coroutines.CoroutineUtils;

import core.Unit;

import functions.Action0;

public final class ActionCallback implements Action0 {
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
                // The page only moves back while it is above zero, so it never goes negative here.
                // For example, page 2 becomes 1 and page 0 stays 0.
                if (this.$state.getPage() > 0) {
                    int previousPage = this.$state.getPage() - 1;
                    this.$state.pageState.setValue(previousPage);
                }
                return Unit.INSTANCE;
            default:
                this.$state.setFinished(false);
                // Finished is cleared either way, but a new coroutine starts only when nothing is
                // loading.
                if (!((Boolean) this.$state.loading.getValue()).booleanValue()) {
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(this.$state), null, null, new GardeFenCoroutine(this.$state, true, null, 0), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
