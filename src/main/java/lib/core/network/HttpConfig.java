package lib.core.network;

import android.content.Context;
import android.text.TextUtils;

/**
 * Start-up settings of HttpClient. The system property api.server (e.g. http://127.0.0.1:8090),
 * when set, is the one server every request goes to, whatever host the code names.
 */
public class HttpConfig {
    private final Context context;

    public HttpConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** The server that replaces every host, or null to use the hosts as written. */
    public String getServer() {
        String server = System.getProperty("api.server");
        return TextUtils.isEmpty(server) ? null : server;
    }
}
