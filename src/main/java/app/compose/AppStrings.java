/*
 * Resolves a string resource through RogueApp's app context, giving an empty string when no
 * context exists or the lookup returns null.
 */
package app.compose;

import ai.zalbemex.meeto.android.RogueApp;

import android.content.Context;

public final class AppStrings {
    public static final String getStringOrEmpty(final int n) {
        Context context = RogueApp.Companion.getAppContext();
        String s2;
        if (context != null) {
            s2 = context.getString(n);
        } else {
            s2 = null;
        }
        return s2 == null ? "" : s2;
    }
}
