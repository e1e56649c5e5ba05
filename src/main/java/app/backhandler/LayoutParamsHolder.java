/*
 * Provides one LayoutParams instance created at class load; every caller gets the same object, so
 * a change to it affects them all.
 */
package app.backhandler;

import android.view.ViewGroup;

/** Shared wrap-content layout params (-2, -2). */
public abstract class LayoutParamsHolder {
    public static final ViewGroup.LayoutParams WRAP_CONTENT;

    static {
        WRAP_CONTENT = new ViewGroup.LayoutParams(-2, -2);
    }
}
