/*
 * Drives at most one back gesture at a time through a channel and a job launched in scope.
 * ensureBackJob and restartBackJob open them, and cancelBackJob tears both down. backInProgress
 * decides whether ensureBackJob reuses an open channel or replaces it. setEnabled passes the flag
 * to backCallback and predictiveState, and first cancels an unfinished job when turning off while
 * canHandleBack holds.
 */
package app.backhandler;

import app.loading.m0_2;
import e0.d0_2;
import fc.a0_2;
import fc.g1_2;
import fc.n1_2;
import fc.y_2;
import hc.j_2;

import java.util.concurrent.CancellationException;

/**
 * Handles back gestures: each gesture gets a fresh channel and a job launched in {@link #scope}.
 */
public final class PredictiveBackController {
    public final d0_2 backCallback;
    public hc.c_2 backChannel;
    public final g0.a_2 predictiveState;
    public boolean backInProgress;
    public final y_2 scope;

    public tb.e_2 progressFlow;
    public n1_2 backJob;

    public PredictiveBackController(y_2 scope, PredictiveBackHandlerInfo state) {
        this.backCallback = new d0_2(this, 1);
        this.predictiveState = new g0.a_2(this, state);
        this.scope = scope;
        this.progressFlow = new m0_2(2, null, 1);
    }

    /**
     * True only when the b flags of backCallback and predictiveState are both set.
     */
    public final boolean canHandleBack() {
        return backCallback.b && predictiveState.b;
    }

    /**
     * The channel is closed before the job is cancelled, then all three fields are reset; with
     * nothing open it only resets the fields.
     */
    public final void cancelBackJob() {
        hc.c_2 channel = backChannel;
        if (channel != null) {
            channel.h(new CancellationException("onBack cancelled"), true);
        }
        g1_2 job = backJob;
        if (job != null) {
            job.d(null);
        }
        backChannel = null;
        backJob = null;
        backInProgress = false;
    }

    public final void ensureBackJob() {
        hc.c_2 backChannel = this.backChannel;
        // A channel left by an earlier ensureBackJob, which ends with backInProgress false, is
        // torn down. A channel opened by restartBackJob, which sets the flag true, is kept and
        // reused.
        if (backChannel != null && !this.backInProgress) {
            this.cancelBackJob();
        }

        if (this.backChannel == null) {
            this.backInProgress = false;
            this.backChannel = j_2.a(-2, 4, hc.a_2.SUSPEND);
            this.backJob = a0_2.q(this.scope, null, null, new b0.d0_2(this, null, 6), 3);
        }

        hc.c_2 backChannel2 = this.backChannel;
        if (backChannel2 != null) {
            j_2.b(backChannel2);
        }

        // Cleared on every exit, so the next ensureBackJob replaces this channel unless
        // restartBackJob runs in between.
        this.backInProgress = false;
    }

    public final void restartBackJob() {
        this.cancelBackJob();
        // When either b flag is off, nothing new is opened and only the teardown above takes
        // effect.
        if (this.canHandleBack()) {
            this.backInProgress = true;
            this.backChannel = j_2.a(-2, 4, hc.a_2.SUSPEND);
            this.backJob = a0_2.q(this.scope, null, null, new b0.d0_2(this, null, 6), 3);
        }

    }

    public final void setEnabled(boolean enabled) {
        if (!enabled && this.canHandleBack()) {
            g1_2 job = this.backJob;
            boolean finished;
            // finished is true when there is no job or job.b() returns true; only an unfinished
            // job is cancelled, and only while disabling with canHandleBack true.
            if (job != null && !job.b()) {
                finished = false;
            } else {
                finished = true;
            }

            if (!finished) {
                this.cancelBackJob();
            }
        }

        this.backCallback.e(enabled);
        this.predictiveState.f(enabled);
    }

}
