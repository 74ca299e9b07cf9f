/*
 * Stand-in for the app's backend server (the carrier platform's HTTP API), used by the start
 * example and by the tests. Plain Java 8: the JDK's com.sun.net.httpserver, in-memory state
 * (Store), fastjson 1.2.83.
 *
 * How the app reaches it: HttpConfig reads the system property `api.server`
 * (e.g. -Dapi.server=http://127.0.0.1:8090). When it is set, the app's HttpClient sends every
 * request, whatever scheme+host the code names, to that server with the same path and query.
 * So routes match on the path only (case-insensitive, trailing "/" ignored); the host is ignored.
 * Path quirks (gaps/endpoints.md §0.5): ids appended to the URL (savevehicle?fromId=,
 * TracingCarrier?consignmentid=, CarTrack/index?id=) arrive as query params like any other.
 *
 * Core API for handler classes (AccountApi, CompanyApi, ...: each has a static register(server), called by the constructor):
 *   server.route("/path", req -> BackendServer.ok(data))        token required
 *   server.route("/path", h).open()                            no token needed
 *   server.route("/path", h).flat()                            on failure Data = [] (flat list beans)
 *   req.p        all params merged (query, form, multipart fields, JSON body), case-insensitive keys,
 *                bracket keys also nested: list[0][OrderId] -> p.getJSONArray("list").getJSONObject(0)
 *   req.str(k) / req.str(k, def) / req.intv(k, def) / req.dbl(k, def) / req.bool(k, def)
 *   req.account / req.org (logged-in account and its carrier organization; null on open routes without token)
 *   req.file (first uploaded file or null), req.path
 *   ok(data) / ok(message, data) / fail(message) / page(req, list) / html(text) / raw(json text)
 * Envelope: {"Success","Message","Code","Data","recordsTotal"}; lists: Data {Items, TotalRecordCount}.
 * Invalid or missing token: HTTP 200, Success false, Code 401, Message "登录已失效，请重新登录",
 * Data {Items: [], TotalRecordCount: 0} (or [] for flat routes) — CarApplication.checkToken shows its
 * "login expired" dialog on Success=false of /common/CheckToken.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {

    /** A handler answers one request with a Resp (see ok/fail/page/html/raw/bytes). */
    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    /** A registered route; open() drops the token check, flat() makes failure Data an empty array. */
    public static class Route {
        final Handler handler;
        boolean open;
        boolean flat;

        Route(Handler handler) {
            this.handler = handler;
        }

        public Route open() {
            open = true;
            return this;
        }

        public Route flat() {
            flat = true;
            return this;
        }
    }

    /** An uploaded file. */
    public static class UploadedFile {
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** One request as handlers see it. */
    public static class Req {
        public String path;
        public JSONObject p = ciObject();
        public UploadedFile file;
        public String token;
        public Store.Account account;
        public Store.Org org;
        /** Base URL of this server, e.g. http://127.0.0.1:8090 (for URLs the server hands out). */
        public String baseUrl;

        public String str(String key) {
            return str(key, null);
        }

        public String str(String key, String def) {
            Object v = p.get(key);
            if (v == null) {
                return def;
            }
            return v instanceof String ? (String) v : JSON.toJSONString(v);
        }

        public int intv(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key, double def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean bool(String key, boolean def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            return "true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim());
        }

        /** The list under key: a JSON array, bracket-indexed params, or a JSON text of an array. */
        public JSONArray list(String key) {
            Object v = p.get(key);
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
            if (v instanceof String && ((String) v).trim().startsWith("[")) {
                return ciArray(JSON.parseArray((String) v));
            }
            JSONArray a = new JSONArray();
            if (v instanceof JSONObject) {
                a.addAll(((JSONObject) v).values());
            } else if (v != null && !"".equals(v)) {
                a.add(v);
            }
            return a;
        }
    }

    /** A response: an envelope (json) or raw bytes. */
    public static class Resp {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] bytes;
        public JSONObject envelope;
    }

    private final Map<String, Route> routes = new TreeMap<String, Route>(String.CASE_INSENSITIVE_ORDER);
    private HttpServer http;

    public BackendServer() {
        AccountApi.register(this);
        CompanyApi.register(this);
        FleetApi.register(this);
        CommonApi.register(this);
        OrderApi.register(this);
        BidApi.register(this);
        ReceiptApi.register(this);
        EvaluateApi.register(this);
        SettleApi.register(this);
        BillApi.register(this);
        InvoiceApi.register(this);
        CapitalApi.register(this);
    }

    /** Registers a handler for a path ("/carrier/truck/save", or "/files/*" for every path one level below /files); token required unless .open(). */
    public Route route(String path, Handler handler) {
        Route r = new Route(handler);
        routes.put(norm(path), r);
        return r;
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = new BackendServer().start(port);
        System.out.println("backend stand-in listening at " + s.getUrl() + "  (run the app with -Dapi.server=" + s.getUrl() + ")");
    }

    // ---- envelope helpers ----

    public static Resp ok(Object data) {
        return ok("操作成功", data);
    }

    public static Resp ok(String message, Object data) {
        return envelope(true, message, 0, data == null ? new JSONObject() : data, 0);
    }

    public static Resp fail(String message) {
        return envelope(false, message, 1, null, 0);
    }

    /** Data = {Items: the requested page of all, TotalRecordCount}; 1-based pageIndex/pageSize (any casing). */
    public static Resp page(Req req, List<?> all) {
        int size = req.intv("pageSize", 0);
        int index = Math.max(1, req.intv("pageIndex", 1));
        List<Object> items = new ArrayList<Object>();
        if (size <= 0) {
            items.addAll(all);
        } else {
            for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
                items.add(all.get(i));
            }
        }
        JSONObject data = new JSONObject();
        data.put("Items", items);
        data.put("TotalRecordCount", all.size());
        return envelope(true, "操作成功", 0, data, all.size());
    }

    public static Resp envelope(boolean success, String message, int code, Object data, int recordsTotal) {
        JSONObject e = new JSONObject(true);
        e.put("Success", success);
        e.put("Message", message);
        e.put("Code", code);
        e.put("Data", data);
        e.put("recordsTotal", recordsTotal);
        Resp r = new Resp();
        r.envelope = e;
        return r;
    }

    public static Resp html(String text) {
        return bytes("text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON text sent as is. */
    public static Resp raw(String json) {
        return bytes("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp bytes(String contentType, byte[] bytes) {
        Resp r = new Resp();
        r.contentType = contentType;
        r.bytes = bytes;
        return r;
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = parse(ex);
            Route route = routes.get(req.path);
            if (route == null && req.path.lastIndexOf('/') > 0) {
                route = routes.get(req.path.substring(0, req.path.lastIndexOf('/')) + "/*");
            }
            if (route == null) {
                resp = fail("接口不存在: " + req.path);
                resp.status = 404;
            } else {
                synchronized (Store.get()) {
                    Store store = Store.get();
                    req.account = store.accountByToken(req.token);
                    req.org = req.account == null ? null : store.org(req.account.orgId);
                    if (req.account == null && !route.open) {
                        resp = envelope(false, "登录已失效，请重新登录", 401, emptyData(route), 0);
                    } else {
                        try {
                            resp = route.handler.handle(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resp = envelope(false, "服务器错误: " + e, 500, emptyData(route), 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = fail("请求无法解析: " + e);
        }
        byte[] out = resp.bytes != null ? resp.bytes
                : JSON.toJSONString(resp.envelope, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Object emptyData(Route route) {
        if (route.flat) {
            return new JSONArray();
        }
        JSONObject d = new JSONObject();
        d.put("Items", new JSONArray());
        d.put("TotalRecordCount", 0);
        return d;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = norm(ex.getRequestURI().getPath());
        req.baseUrl = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        String auth = ex.getRequestHeaders().getFirst("authorization");
        if (auth != null) {
            auth = auth.trim();
            req.token = auth.regionMatches(true, 0, "token ", 0, 6) ? auth.substring(6).trim() : auth;
        }
        parseForm(req.p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(req, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (ct.startsWith("image/") || ct.startsWith("application/octet-stream")) {
            req.file = new UploadedFile();
            req.file.fileName = "upload" + (ct.startsWith("image/") ? "." + ct.substring(6).split(";")[0].trim() : "");
            req.file.contentType = ct;
            req.file.bytes = body;
        } else if (body.length > 0) {
            String t = new String(body, StandardCharsets.UTF_8).trim();
            if (t.startsWith("{")) {
                for (Map.Entry<String, Object> e : ciObject(JSON.parseObject(t)).entrySet()) {
                    put(req.p, e.getKey(), e.getValue());
                }
            } else if (t.startsWith("[")) {
                req.p.put("body", ciArray(JSON.parseArray(t)));
            } else {
                parseForm(req.p, t);
            }
        }
        return req;
    }

    private static String norm(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/+", "/");
    }

    private static void parseForm(JSONObject p, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            put(p, k, v);
        }
    }

    /** Stores key=value flat and, for bracket keys (a[0][B], a[B]), nested as arrays/objects too. */
    static void put(JSONObject p, String key, Object value) {
        p.put(key, value);
        int b = key.indexOf('[');
        if (b <= 0 || !key.endsWith("]")) {
            return;
        }
        List<String> parts = new ArrayList<String>();
        parts.add(key.substring(0, b));
        for (String s : key.substring(b + 1, key.length() - 1).split("\\]\\[")) {
            parts.add(s);
        }
        Object cur = p;
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            boolean last = i == parts.size() - 1;
            Object next = last ? value : (parts.get(i + 1).matches("\\d*") ? new JSONArray() : ciObject());
            if (cur instanceof JSONArray) {
                JSONArray a = (JSONArray) cur;
                int idx = part.isEmpty() ? a.size() : Integer.parseInt(part);
                while (a.size() <= idx) {
                    a.add(null);
                }
                if (last || a.get(idx) == null || a.get(idx) instanceof String) {
                    a.set(idx, next);
                }
                cur = a.get(idx);
            } else {
                JSONObject o = (JSONObject) cur;
                Object have = o.get(part);
                if (last || have == null || have instanceof String) {
                    o.put(part, next);
                }
                cur = o.get(part);
            }
        }
    }

    private static void parseMultipart(Req req, byte[] body, String contentType) throws IOException {
        int bi = contentType.toLowerCase().indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = contentType.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                if (req.file == null) {
                    UploadedFile f = new UploadedFile();
                    f.fileName = fileName;
                    f.bytes = data;
                    f.contentType = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            f.contentType = line.substring(13).trim();
                        }
                    }
                    req.file = f;
                }
            } else if (name != null) {
                put(req.p, name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                String t = part.trim();
                if (t.toLowerCase().startsWith(param + "=")) {
                    String v = t.substring(param.length() + 1);
                    return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- case-insensitive JSON ----

    /** A JSONObject whose keys match case-insensitively (as fastjson's smart match does in the app). */
    public static JSONObject ciObject() {
        return new JSONObject(new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER));
    }

    static JSONObject ciObject(JSONObject src) {
        JSONObject o = ciObject();
        if (src != null) {
            for (Map.Entry<String, Object> e : src.entrySet()) {
                o.put(e.getKey(), ci(e.getValue()));
            }
        }
        return o;
    }

    static JSONArray ciArray(JSONArray src) {
        JSONArray a = new JSONArray();
        if (src != null) {
            for (Object v : src) {
                a.add(ci(v));
            }
        }
        return a;
    }

    private static Object ci(Object v) {
        if (v instanceof JSONObject) {
            return ciObject((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            return ciArray((JSONArray) v);
        }
        return v;
    }
}
