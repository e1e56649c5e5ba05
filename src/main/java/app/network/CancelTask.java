package app.network;

import ld.TaskRunnable;

/**
 * Task that cancels the given call when it runs.
 */
public final class CancelTask extends TaskRunnable {
    public final Call call;

    public CancelTask(Call call) {
        this.call = call;
    }

    @Override
    public final void execute() {
        this.call.cancel();
    }
}
