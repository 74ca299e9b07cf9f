/*
 * Static shortcuts over android.util.Log: log() writes debug entries under a fixed tag or a given
 * one, and debug, info and error write at their own levels. String.valueOf turns a null message
 * into "null".
 */
package app.common.core.utils;

import android.util.Log;

/** Debug logging through android.util.Log. */
public final class LogUtils {
    private static final String TAG = "CarCarriage";

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
