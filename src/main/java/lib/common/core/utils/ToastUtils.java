/*
 * Shows short Toasts from a String or a string resource id. Every public overload ends in toast or
 * toastRes, which differ only in whether the id is first turned into text with getString. A given
 * Context is replaced by its application Context, and a null one by AppContext.get().
 */
package lib.common.core.utils;

import android.content.Context;
import android.widget.Toast;

/** Short Toasts; the names callers use all show the same toast (without a Context: the Application's). */
public final class ToastUtils {
    private ToastUtils() {
    }

    private static void toast(Context context, CharSequence text) {
        // The application Context is used rather than the caller's, so the Toast never holds on to
        // an Activity that may be closing.
        Context c = context != null ? context.getApplicationContext() : AppContext.get();
        // A null message, or no Context at all, shows nothing and raises no error.
        if (c != null && text != null) {
            Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static void toastRes(Context context, int res) {
        // The id is resolved against the application's resources; getString throws
        // Resources.NotFoundException for an id with no string.
        Context c = context != null ? context.getApplicationContext() : AppContext.get();
        if (c != null) {
            toast(c, c.getString(res));
        }
    }

    /**
     * The four String-only names behave the same and always go through AppContext.get().
     */
    public static void show(String msg) {
        toast(null, msg);
    }

    public static void showToast(String msg) {
        toast(null, msg);
    }

    public static void showText(String msg) {
        toast(null, msg);
    }

    public static void showMessage(String msg) {
        toast(null, msg);
    }

    /**
     * With a Context, a null one falls back exactly as in the Context-free overloads.
     */
    public static void show(Context context, String msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    public static void showText(Context context, String msg) {
        toast(context, msg);
    }

    public static void showWithContext(Context context, String msg) {
        toast(context, msg);
    }

    public static void showContextToast(Context context, String msg) {
        toast(context, msg);
    }

    public static void showInContext(Context context, String msg) {
        toast(context, msg);
    }

    public static void showTextIn(Context context, String msg) {
        toast(context, msg);
    }

    /**
     * Resource-id overloads without a Context resolve the id through AppContext.get().
     */
    public static void show(int res) {
        toastRes(null, res);
    }

    public static void showToast(int res) {
        toastRes(null, res);
    }

    public static void showRes(int res) {
        toastRes(null, res);
    }

    public static void showMessageRes(int res) {
        toastRes(null, res);
    }

    public static void showShort(int res) {
        toastRes(null, res);
    }

    public static void showResToast(int res) {
        toastRes(null, res);
    }

    public static void showToastRes(int res) {
        toastRes(null, res);
    }

    /**
     * Resource-id overloads with a Context resolve the id through that Context's application
     * Context.
     */
    public static void showToast(Context context, int res) {
        toastRes(context, res);
    }

    public static void showRes(Context context, int res) {
        toastRes(context, res);
    }

    public static void showShort(Context context, int res) {
        toastRes(context, res);
    }

    public static void showContextToastRes(Context context, int res) {
        toastRes(context, res);
    }

    public static void showTextRes(Context context, int res) {
        toastRes(context, res);
    }

    public static void showToastRes(Context context, int res) {
        toastRes(context, res);
    }

    public static void showResIn(Context context, int res) {
        toastRes(context, res);
    }
}
