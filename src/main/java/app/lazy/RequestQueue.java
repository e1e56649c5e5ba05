package app.lazy;

import java.util.concurrent.CancellationException;

/** Queue of pending requests: kind 1 holds z0.h_2 entries, any other kind holds {@link Interval}s. */
public final class RequestQueue {
    public final y1.e_2 requests;

    /**
     * Kind 1 is the only kind cancelAll and resumeAll can read: both cast entries to z0.h_2.
     */
    public RequestQueue(int kind) {
        switch (kind) {
            case 1:
                this.requests = new y1.e_2(new z0.h_2[16]);
                return;
            default:
                this.requests = new y1.e_2(new Interval[16]);
                return;
        }
    }

    public void cancelAll(CancellationException cause) {
        y1.e_2 requests = this.requests;
        int size = requests.v;
        // continuations are copied out first because cancelling one may change the vector
        fc.j_2[] continuations = new fc.j_2[size];
        int i = 0;
        for (int j = 0; j < size; j++) {
            continuations[j] = ((z0.h_2) requests.t[j]).b;
        }
        for (; i < size; i++) {
            continuations[i].m(cause);
        }
        // Cancelling each continuation is expected to remove its entry. Any entry still present
        // throws.
        if (requests.v != 0) {
            throw new IllegalStateException("uncancelled requests present");
        }
    }

    /**
     * Resumes entries in queue order from index 0. Nothing is resumed when last is negative.
     */
    public void resumeAll() {
        y1.e_2 requests = this.requests;
        int index = 0;
        int last = (new zb.d_2(0, requests.v - 1, 1)).u;
        if (last >= 0) {
            while(true) {
                ((z0.h_2)requests.t[index]).b.resumeWith(gb.z_2.a);
                if (index == last) {
                    break;
                }

                ++index;
            }
        }

        requests.j();
    }
}
