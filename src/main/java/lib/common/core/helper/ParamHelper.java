/*
 * Builds track-page URLs with android.net.Uri, so each query value is percent-encoded rather than
 * pasted into the string.
 */
package lib.common.core.helper;

import android.net.Uri;

/**
 * Builds the vehicle-track web page URLs that TransportTracingActivity opens: by plate (current
 * position) or by plate and the route's start and end coordinates.
 */
public final class ParamHelper {
    /**
     * Shared instance for buildUrl, the one non-static builder.
     */
    public static final ParamHelper instance = new ParamHelper();
    /**
     * Host used only by getTraceUrl; buildUrl takes its base from the caller.
     */
    private static final String TRACE_BASE = "https://web.freight.example";

    private ParamHelper() {
    }

    public String buildUrl(String plateNumber, String baseUrl) {
        return Uri.parse(baseUrl + "/CarTrack/index").buildUpon()
                .appendQueryParameter("plateNumber", plateNumber).build().toString();
    }

    /**
     * Null arguments become empty parameters, so all five keys are always present in the result.
     */
    public static String getTraceUrl(String plateNumber, String startLng, String startLat, String endLng, String endLat) {
        return Uri.parse(TRACE_BASE + "/CarTrack/index").buildUpon()
                .appendQueryParameter("plateNumber", plateNumber == null ? "" : plateNumber)
                .appendQueryParameter("startLng", startLng == null ? "" : startLng)
                .appendQueryParameter("startLat", startLat == null ? "" : startLat)
                .appendQueryParameter("endLng", endLng == null ? "" : endLng)
                .appendQueryParameter("endLat", endLat == null ? "" : endLat)
                .build().toString();
    }
}
