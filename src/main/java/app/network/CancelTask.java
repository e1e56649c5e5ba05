package app.network;

import okhttp3.Call;
import okio.AsyncTimeout;

/**
 * Task that cancels the given call when it runs.
 */
public final class CancelTask extends AsyncTimeout {
    public final Call call;

    public CancelTask(Call call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        this.call.cancel();
    }
}
