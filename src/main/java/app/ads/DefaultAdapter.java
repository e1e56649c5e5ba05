/*
 * BaseAdapter that does nothing. Its constructor ignores the argument and uses kind 0, so holder
 * is an ArrayList. Every getter returns null and every callback and lifecycle method has an empty
 * body.
 */
package app.ads;

import com.google.android.gms.internal.ads.ks;

public final class DefaultAdapter extends BaseAdapter {
    public DefaultAdapter(Object obj) {
        super(0);
    }

    @Override
    public final Object getInfo() {
        return null;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final void onAdLoaded(ks adData) {
    }

    @Override
    public final void set(Object value) {
    }

    @Override
    public final void setCallback(w0.r1_2 value) {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
