/*
 * Every read and write opens the same private preferences file through AppContext, so callers need
 * no Context. Writes use apply(), which updates memory at once and saves to disk in the
 * background.
 */
package lib.common.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.core.utils.AppContext;

/** The app's key/value store (SharedPreferences of the running Application). */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("carcarriage", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A key that was never written reads as null here and as 0 in getInt.
        return prefs().getString(key, null);
    }

    /**
     * get and put forward to the string methods.
     */
    public static String get(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
