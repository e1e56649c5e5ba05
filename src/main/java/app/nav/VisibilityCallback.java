package app.nav;

import app.sync.CooldownViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback on the host view model; kind 0 (the rewards route's ad grant for the
 * user whose id it is given) refreshes the host's membership and balance at once.
 */
public final class VisibilityCallback implements Function1 {

    public final int kind;
    public final CooldownViewModel viewmodel;

    public VisibilityCallback(CooldownViewModel viewmodel, int i) {
        this.kind = i;
        this.viewmodel = viewmodel;
    }

    @Override
    public final Object invoke(Object userId) {
        this.viewmodel.startCooldown(true);
        return Unit.INSTANCE;
    }
}
