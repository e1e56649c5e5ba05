/*
 * Maps a kind to one CooldownViewModel call as a no-argument action returning Unit: kind 0 clears
 * sending, 2 sends a code, 1 and 3 start a cooldown with true, and any other kind sets sending.
 */
package app.nav;

import app.sync.CooldownViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityAction implements Function0 {

    public final int kind;
    public final CooldownViewModel viewmodel;

    public VisibilityAction(CooldownViewModel viewmodel, int i) {
        this.kind = i;
        this.viewmodel = viewmodel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewmodel.setSending(false);
                break;
            case 1:
            case 3:
                this.viewmodel.startCooldown(true);
                break;
            case 2:
                this.viewmodel.sendCode();
                break;
            default:
                this.viewmodel.setSending(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
