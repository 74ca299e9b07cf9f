// Stand-in for the push-notification service SDK the app registers with (alias = the user's phone).
// No push service is reachable; this keeps the registration state in memory.
package lib.core.common;

import android.content.Context;

public final class PushHelper {
    private static boolean registered;
    private static boolean production;
    private static String appId;
    private static String alias;
    private static String account;

    private PushHelper() {
    }

    public static void init(Context context, boolean isProduction, String id) {
        registered = true;
        production = isProduction;
        appId = id;
    }

    public static void setAlias(Context context, String newAlias) {
        alias = newAlias;
    }

    public static void bindAccount(Context context, String newAccount) {
        account = newAccount;
    }

    public static void clearAlias() {
        alias = null;
    }

    public static void clear() {
        alias = null;
        account = null;
    }

    public static void unregister() {
        clear();
        registered = false;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static String getAlias() {
        return alias;
    }

    public static String getAccount() {
        return account;
    }
}
