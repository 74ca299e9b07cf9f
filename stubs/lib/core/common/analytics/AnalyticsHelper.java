// Stand-in for the analytics service SDK started in CarApplication.onCreate. No analytics
// service is reachable; this only records that it was started.
package lib.core.common.analytics;

import android.content.Context;

public final class AnalyticsHelper {
    private static boolean started;

    private AnalyticsHelper() {
    }

    public static void init(Context context) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
