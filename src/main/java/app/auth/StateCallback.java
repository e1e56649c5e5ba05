package app.auth;

import app.mine.MineTab;
import app.saves.ui.SavesTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends one fixed value to callback, chosen by kind. Kind 0 sends an empty string, 1 and 2 send
 * the mine tabs, and 3 and 4 send saves tabs. Any other kind sends SavesTab.IMAGES.
 */
public final class StateCallback implements Function0 {
    public final int kind;
    public final Function1 callback;

    public StateCallback(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int which = kind;
        Function1 callback = this.callback;
        switch (which) {
            case 0: {
                // The same callback gets a String here and enum constants elsewhere, so it must
                // accept both.
                callback.invoke("");
                break;
            }
            case 1: {
                callback.invoke(MineTab.CREATED);
                break;
            }
            case 2: {
                callback.invoke(MineTab.MARKED);
                break;
            }
            case 3: {
                callback.invoke(SavesTab.ACTIVE);
                break;
            }
            case 4: {
                callback.invoke(SavesTab.DONE);
                break;
            }
            default: {
                callback.invoke(SavesTab.IMAGES);
                break;
            }
        }
        return Unit.INSTANCE;
    }


}
