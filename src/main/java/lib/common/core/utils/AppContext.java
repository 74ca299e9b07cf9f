package lib.common.core.utils;

import android.content.Context;

/** The running Application, for the helpers that are called without a Context. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
