/*
 * Spreads prefetch work across display frames. A request queued in pending and a posted run start
 * the cycle. run executes the head request against a deadline one frame interval after the last
 * frame time and drops requests that finish. When time runs out or a request still has work, it
 * registers doFrame, which records the next frame time and posts run again. active, set while
 * remembered and cleared when forgotten, gates the loop together with scheduled.
 */
package app.lazy;

import android.view.Choreographer;
import android.view.Display;
import android.view.View;

import androidx.compose.foundation.lazy.layout.AndroidPrefetchScheduler;
import androidx.compose.foundation.lazy.layout.PrefetchRequest;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.collection.MutableVector;

/**
 * Runs pending prefetch requests on the view's frames until each frame's
 * deadline is used up.
 */
public final class FrameDispatcher implements RememberObserver, Runnable, Choreographer.FrameCallback {
    public final View view;
    public final MutableVector pending;
    public final Choreographer choreographer;
    public boolean scheduled;
    public long frameTimeNanos;
    /**
     * Static, so the first instance computes it and later ones reuse it. For example, 90 Hz gives
     * 1e9/90 = 11,111,111 ns, and the 60 Hz fallback gives 16,666,666 ns.
     */
    public static long frameIntervalNanos;
    public boolean active;

    public FrameDispatcher(View view) {
        this.view = view;
        this.pending = new MutableVector(new PrefetchRequest[16], 0);
        this.choreographer = Choreographer.getInstance();
        if (frameIntervalNanos == 0L) {
            Display display = view.getDisplay();
            if (view.isInEditMode() || display == null) {
                display = null;
            }
            // fall back to 60 Hz when the display rate is unknown or below 30 Hz
            float refreshRate = 60.0F;
            if (display != null) {
                float rate = display.getRefreshRate();
                if (rate >= 30.0F) {
                    refreshRate = rate;
                }
            }

            frameIntervalNanos = (long)(1000000000 / refreshRate);
        }

    }


    @Override
    public final void onRemembered() {
        this.active = true;
    }

    @Override
    public final void onAbandoned() {
    }

    @Override
    public final void onForgotten() {
        this.active = false;
        // Both pending callbacks are removed so that neither run nor doFrame fires after the
        // dispatcher is forgotten.
        this.view.removeCallbacks(this);
        this.choreographer.removeFrameCallback(this);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        if (this.active) {
            this.frameTimeNanos = frameTimeNanos;
            this.view.post(this);
        }

    }

    @Override
    public final void run() {
        MutableVector requests = this.pending;
        if (requests.getSize() != 0 && this.scheduled && this.active) {
            View view = this.view;
            // Requests run only while the window visibility is 0 (View.VISIBLE); otherwise
            // scheduled drops to false and pending keeps its requests.
            if (!(view.getWindowVisibility() != 0)) {
                long deadlineNanos = this.frameTimeNanos + frameIntervalNanos;
                AndroidPrefetchScheduler.PrefetchRequestScopeImpl deadline = new AndroidPrefetchScheduler.PrefetchRequestScopeImpl();
                deadline.setNextFrameTimeNs(deadlineNanos);
                boolean needsNextFrame = false;

                while(requests.getSize() != 0 && !needsNextFrame) {
                    if (deadline.availableTimeNanos() > 0L) {
                        PrefetchRequest prefetchRequest = (PrefetchRequest)requests.getContent()[0];
                        // false means the request is done, so it is removed and the next one is
                        // tried; true means it still has work and waits for the next frame.
                        if (!prefetchRequest.execute(deadline)) {
                            requests.removeAt(0);
                            continue;
                        }
                    }

                    needsNextFrame = true;
                }

                if (needsNextFrame) {
                    this.choreographer.postFrameCallback(this);
                    return;
                }

                // The queue is drained; clearing scheduled lets the next queued request post run
                // again.
                this.scheduled = false;
                return;
            }
        }

        this.scheduled = false;
    }
}
