/*
 * Keeps one Android Context in a static field behind a singleton; getContext returns null until
 * setContext has run.
 */
package app.context;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();
    private static Context context;

    private AppContextHolder() {
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context contxt) {
        context = contxt;
    }
}
