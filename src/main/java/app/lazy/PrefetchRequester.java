/*
 * Turns index-and-constraints requests into queued prefetch work on the renderer's
 * FrameDispatcher, and shares one cache across all requests; without a renderer nothing is queued.
 */
package app.lazy;

import com.google.android.gms.internal.ads.q3_2;

/** Creates prefetch requests and hands them to the {@link FrameDispatcher} of {@link #renderer}. */
public final class PrefetchRequester {
    public final tb.c_2 onRequest;
    public final q3_2 cache;

    public la.e_2 renderer;

    public PrefetchRequester(tb.c_2 onRequest) {
        this.onRequest = onRequest;
        q3_2 cache = new q3_2();
        int ignored = t0.m0_2.a;
        cache.v = new t0.c0_2(6);
        cache.w = new t0.c0_2(6);
        this.cache = cache;
    }

    public final RequestHandle request(int index, long constraints) {
        la.e_2 renderer = this.renderer;
        if (renderer != null) {
            PrefetchRequest request = new PrefetchRequest(renderer, index, constraints, this.cache);

            // renderer.w must hold a FrameDispatcher, or the cast throws.
            FrameDispatcher frame = (FrameDispatcher)renderer.w;
            frame.pending.b(request);
            // scheduled prevents a second post while a run is already pending; the dispatcher
            // clears it when the queue drains or cannot run.
            if (!frame.scheduled) {
                frame.scheduled = true;
                frame.view.post(frame);
            }

            return request;
        } else {
            return EmptyRequestHandle.INSTANCE;
        }
    }
}
