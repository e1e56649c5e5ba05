package app.auth;

import app.saves.ui.LoadState;
import gb.Unit;
import q.ItemStatus;
import tb.Action0;
import tb.ComposeFunction1;

/**
 * Sends one fixed value to callback, chosen by kind. Kind 0 sends an empty string, 1 and 2 send
 * item statuses, and 3 and 4 send load states. Any other kind sends LoadState.IMAGES.
 */
public final class StateCallback implements Action0 {
    public final int kind;
    public final ComposeFunction1 callback;

    public StateCallback(ComposeFunction1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int which = kind;
        ComposeFunction1 callback = this.callback;
        switch (which) {
            case 0: {
                // The same callback gets a String here and enum constants elsewhere, so it must
                // accept both.
                callback.invoke("");
                break;
            }
            case 1: {
                callback.invoke(ItemStatus.CREATED);
                break;
            }
            case 2: {
                callback.invoke(ItemStatus.MARKED);
                break;
            }
            case 3: {
                callback.invoke(LoadState.ACTIVE);
                break;
            }
            case 4: {
                callback.invoke(LoadState.DONE);
                break;
            }
            default: {
                callback.invoke(LoadState.IMAGES);
                break;
            }
        }
        return Unit.INSTANCE;
    }


}
