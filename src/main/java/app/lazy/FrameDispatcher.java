package app.lazy;

import android.view.Choreographer;
import android.view.Display;
import android.view.View;

import w1.t1_2;

/**
 * Runs pending prefetch requests on the view's frames until each frame's
 * deadline is used up.
 */
public final class FrameDispatcher implements t1_2, Runnable, Choreographer.FrameCallback {
    public final View view;
    public final y1.e_2 pending;
    public final Choreographer choreographer;
    public boolean scheduled;
    public long frameTimeNanos;
    /**
     * Static: computed for the first view that is constructed, then shared by all instances,
     * whatever their display.
     */
    public static long frameIntervalNanos;
    public boolean active;

    public FrameDispatcher(View view) {
        this.view = view;
        this.pending = new y1.e_2(new PrefetchRequest[16]);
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

            // Float division. At 60 Hz this is 1e9 / 60, about 16,666,666 ns; at 120 Hz it is
            // about 8,333,333 ns.
            frameIntervalNanos = (long)(1000000000 / refreshRate);
        }

    }


    @Override
    public final void e() {
        this.active = true;
    }

    @Override
    public final void a() {
    }

    /**
     * Removes both the posted run and the frame callback, so neither fires after deactivation.
     */
    @Override
    public final void c() {
        this.active = false;
        this.view.removeCallbacks(this);
        this.choreographer.removeFrameCallback(this);
    }

    /**
     * Only records the frame start and posts run to the view's queue. Work happens there, not
     * inside the frame callback.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        if (this.active) {
            this.frameTimeNanos = frameTimeNanos;
            this.view.post(this);
        }

    }

    @Override
    public final void run() {
        y1.e_2 requests = this.pending;
        if (requests.v != 0 && this.scheduled && this.active) {
            View view = this.view;
            // Runs only while the window visibility is 0, which is View.VISIBLE.
            if (!(view.getWindowVisibility() != 0)) {
                // Each batch may use one frame interval measured from the frame start.
                long deadlineNanos = this.frameTimeNanos + frameIntervalNanos;
                com.google.android.gms.internal.ads.l0 deadline = new com.google.android.gms.internal.ads.l0();
                deadline.a = deadlineNanos;
                boolean needsNextFrame = false;

                while(requests.v != 0 && !needsNextFrame) {
                    if (deadline.a() > 0L) {
                        PrefetchRequest prefetchRequest = (PrefetchRequest)requests.t[0];
                        // A false result means the head request is finished: it is removed and the
                        // next one is tried. Otherwise, or when time runs out, the rest wait for
                        // the next frame.
                        if (!prefetchRequest.execute(deadline)) {
                            requests.n(0);
                            continue;
                        }
                    }

                    needsNextFrame = true;
                }

                if (needsNextFrame) {
                    this.choreographer.postFrameCallback(this);
                    return;
                }

                // With the queue drained, scheduled is cleared so the next request posts run
                // again.
                this.scheduled = false;
                return;
            }
        }

        this.scheduled = false;
    }
}
