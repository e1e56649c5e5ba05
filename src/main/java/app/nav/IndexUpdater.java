/*
 * Records a new credits value on a CooldownViewModel. The Integer argument is written to
 * creditsState, and lastSentAt is set to the current wall-clock time in milliseconds. Both switch
 * branches do the same work, so the variant passed in does not change the result.
 */
package app.nav;

import app.sync.CooldownViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexUpdater implements Function1 {
    public final int variant;
    public final CooldownViewModel state;

    public IndexUpdater(CooldownViewModel cooldownViewModel, int n) {
        this.variant = n;
        this.state = cooldownViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        Integer value = (Integer) object;
        switch (this.variant) {
            default: {
                CooldownViewModel viewModel = this.state;
                viewModel.creditsState.setValue(value);
                viewModel.lastSentAt = System.currentTimeMillis();
                break;
            }
            case 0: {
                CooldownViewModel viewModel = this.state;
                viewModel.creditsState.setValue(value);
                viewModel.lastSentAt = System.currentTimeMillis();
            }
        }
        return Unit.INSTANCE;
    }
}
