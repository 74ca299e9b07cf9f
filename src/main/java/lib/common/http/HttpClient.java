/*
 * Sends form, JSON, query-string and multipart requests through one shared okhttp client and
 * reports each outcome to an HttpCallback. Every asynchronous call ends in send, which rewrites
 * the URL through target, adds the token header, enqueues the call, reads and parses the body on
 * okhttp's worker thread and posts onSuccess or onError, each followed by onFinish, to the main
 * thread. All calls share the singleton's client, Handler and the config from init; requests sent
 * before init use the api.server system property. fetch reuses target and the token but runs
 * synchronously.
 */
package lib.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.common.core.util.PreferenceHelper;
import lib.core.network.HttpConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client (okhttp). Every call takes the URL, a tag (the key that cancel(tag)
 * cancels by) and a callback; the callback gets onStart, then onSuccess with the body parsed by
 * fastjson into its type argument (String: the raw body) or onError with a message, then
 * onFinish, on the main thread. The stored token goes in the header "authorization: token t".
 * The boolean some calls pass is a show-loading flag that the callers handle themselves.
 */
public class HttpClient {
    /**
     * okhttp encodes postJson's String body with the charset named here.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static HttpClient instance;

    /**
     * One client serves every call, so its dispatcher sees all the queued and running calls that
     * cancel searches; each timeout is 60 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * okhttp calls back on its worker threads; results are re-posted here so every callback method
     * except onStart runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init runs; target then falls back to the api.server system property.
     */
    private HttpConfig config;

    public static synchronized void init(HttpConfig config) {
        getInstance().config = config;
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    // Form-encoded POST.
    public <T> void post(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        // params become the form body; send also receives them as query but skips them because the
        // body is not null.
        send("POST", url, tag, params, form(params), callback);
    }

    public <T> void post(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    /**
     * Every alias below, with or without the showLoading flag, ends in this same form POST.
     */
    public <T> void request(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void request(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void postWithFlag(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void submit(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void postWithOption(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void requestWithOption(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void postRequest(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void postForm(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void postParams(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    public <T> void requestParams(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        post(url, tag, params, callback);
    }

    // POST with the JSON string as body (the map is the same data, not sent again).
    public <T> void postJson(String url, Object tag, Map<String, Object> params, String json, HttpCallback<T> callback) {
        // A null json string is sent as "{}"; passing null as query keeps the URL free of
        // parameters.
        send("POST", url, tag, null, RequestBody.create(JSON_TYPE, json == null ? "{}" : json), callback);
    }

    public <T> void post(String url, Object tag, Map<String, Object> params, String json, HttpCallback<T> callback) {
        postJson(url, tag, params, json, callback);
    }

    public <T> void request(String url, Object tag, Map<String, Object> params, String json, HttpCallback<T> callback) {
        postJson(url, tag, params, json, callback);
    }

    public <T> void requestJson(String url, Object tag, Map<String, Object> params, String json, HttpCallback<T> callback) {
        postJson(url, tag, params, json, callback);
    }

    // GET / DELETE with the params in the query string.
    public <T> void get(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        // With no body, send appends each non-null entry as a query parameter: {page=2, q=null}
        // adds only page=2.
        send("GET", url, tag, params, null, callback);
    }

    public <T> void get(String url, Object tag, Map<String, Object> params, boolean showLoading, HttpCallback<T> callback) {
        get(url, tag, params, callback);
    }

    public <T> void getRequest(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        get(url, tag, params, callback);
    }

    public <T> void delete(String url, Object tag, Map<String, Object> params, HttpCallback<T> callback) {
        send("DELETE", url, tag, params, null, callback);
    }

    // Multipart POST of one file.
    public <T> void upload(String url, Object tag, File file, HttpCallback<T> callback) {
        // One form part named "file" with the file's name and bytes as application/octet-stream;
        // okhttp reads the file when the request is written, so an unreadable file arrives as
        // onError.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        send("POST", url, tag, null, body, callback);
    }

    public <T> void uploadFile(String url, Object tag, File file, HttpCallback<T> callback) {
        upload(url, tag, file, callback);
    }

    /** Cancels the calls made with this tag; their callbacks are not called. */
    public void cancel(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Both waiting and running calls are searched, and tags are compared with equals, so any
        // equal tag object matches.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelRequests(Object tag) {
        cancel(tag);
    }

    public void unregister(Object tag) {
        cancel(tag);
    }

    /** A plain GET of the URL (same server and token as the calls above), run on the caller's thread. */
    public Response fetch(String url) throws IOException {
        // Unlike send, a malformed URL here throws IllegalArgumentException from HttpUrl.get
        // instead of becoming an error message.
        Request.Builder builder = new Request.Builder().url(target(url));
        String token = token();
        if (!TextUtils.isEmpty(token)) {
            builder.header("authorization", "token " + token);
        }
        // The caller owns the returned Response and has to close it.
        return client.newCall(builder.build()).execute();
    }

    /**
     * Entries with a null key or value are skipped; other values go through String.valueOf, so
     * {page=2} becomes page=2.
     */
    private static RequestBody form(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    /** The URL as written, or on the api.server of HttpConfig when that is set. */
    private HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String server = config != null ? config.getServer() : System.getProperty("api.server");
        if (TextUtils.isEmpty(server)) {
            return parsed;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port come from the server: path /a with query x=1 keeps both, and
        // a server URL without a port gives its scheme's default port.
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * A failing preference read counts as no token, so the request goes out without the
     * authorization header.
     */
    private static String token() {
        try {
            return PreferenceHelper.getString("token");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private <T> void send(String method, String url, Object tag, Map<String, Object> query, RequestBody body, final HttpCallback<T> callback) {
        // onStart runs at once on the calling thread, before the URL is built, so it is called
        // even when building fails.
        callback.onStart();
        Request request;
        try {
            HttpUrl.Builder target = target(url).newBuilder();
            if (body == null && query != null) {
                for (Map.Entry<String, Object> e : query.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        target.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            // okhttp's method() rejects POST without a body and GET with one; those errors and
            // malformed URLs land in the catch below and become onError.
            Request.Builder builder = new Request.Builder().url(target.build()).tag(tag).method(method, body);
            String token = token();
            if (!TextUtils.isEmpty(token)) {
                builder.header("authorization", "token " + token);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            deliverError(callback, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call stopped by cancel ends here with an IOException; skipping it keeps its
                // callback silent.
                if (!call.isCanceled()) {
                    deliverError(callback, e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                try {
                    // string() reads the whole body on the worker thread; a missing body counts as
                    // the empty string.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A read failure goes through the same cancellation check and error path as a
                    // network failure.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // A cancel that arrives while the body is being read also silences the callback.
                if (call.isCanceled()) {
                    return;
                }
                // isSuccessful means a 2xx code; for any other code the error text is the body's
                // JSON Message, or the code and reason phrase.
                if (!response.isSuccessful()) {
                    deliverError(callback, serverMessage(text, response.code() + " " + response.message()));
                    return;
                }
                final T data;
                try {
                    // Parsing also runs on the worker thread; a fastjson failure becomes onError
                    // instead of escaping.
                    data = parse(text, callback);
                } catch (RuntimeException e) {
                    deliverError(callback, e.getMessage());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(data);
                        } finally {
                            // onFinish runs even when onSuccess throws.
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared error path for build, network, status and parse failures; onFinish runs even when
     * onError throws.
     */
    private void deliverError(final HttpCallback<?> callback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(message);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    private static String serverMessage(String body, String fallback) {
        try {
            JSONObject json = JSON.parseObject(body);
            // A 400 body whose Message is "bad phone" yields that text; a body that is not a JSON
            // object, or has no Message, yields the fallback.
            String message = json == null ? null : json.getString("Message");
            return TextUtils.isEmpty(message) ? fallback : message;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The body as the callback's type argument: the raw text for String, else fastjson's parse. */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, HttpCallback<T> callback) {
        Type type = Object.class;
        // Walks up to the class that directly extends HttpCallback and takes its type argument:
        // new HttpCallback<User>(){} gives User. A raw subclass leaves Object.class.
        for (Class<?> c = callback.getClass(); c != null && c != HttpCallback.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                type = ((ParameterizedType) superType).getActualTypeArguments()[0];
                break;
            }
        }
        // String callbacks get the body unchanged, even when it is empty.
        if (type == String.class) {
            return (T) body;
        }
        // For other types an empty body gives onSuccess(null) rather than a parse error.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        // fastjson takes the full generic Type, so HttpCallback<List<User>> gets a list of User
        // objects.
        return JSON.parseObject(body, type);
    }
}
