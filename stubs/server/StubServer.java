/*
 * Stands for the app's backend: the "iic" and "mine" Retrofit APIs (app.api.ApiCreate) and the OkGo
 * URLs of app.api.ApiUrls2 / com.quatetix.common.api.ApiUrls (wallet, health centre, version check).
 * A small in-memory HTTP server on 127.0.0.1 (com.sun.net.httpserver) answering in the envelope
 * {code, msg, data, obj, success}. It keeps what the app posts per kind (Routes says which path reads
 * or writes which kind) and answers lists, pages and details from that store. Its starting records,
 * the SMS code and the files it serves come from a JSON data file (stubs/server/data/default.json):
 *   {"smsCode": "...", "defaults": {kind: {field: value}}, "files": {name: text or data URL}, "store": {kind: [records]}}
 * "{base}" in any string of the file is replaced with the server's base URL; a member record's
 * serverCode / loginCode are valid token / login code from the start.
 * Not a real shop system: it stores and returns what it is sent, with the few rules the screens show.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {

    static final String OK = "000000", EXPIRED = "100001", FAILED = "999999";
    /** Request keys that page a list; never used to filter. */
    static final Set<String> PAGING = new HashSet<String>(Arrays.asList("pageNo", "pageSize", "page", "pageIndex",
            "size", "rows", "current", "pageNum", "sign", "source", "appVersion", "appSystem", "clientType", "clientVS"));
    /** Request keys the screens send for a record field of another name. */
    static final Map<String, String> ALIAS = new HashMap<String, String>();
    static {
        String[] a = {"states", "orderStatus", "statuses", "orderStatus", "zones", "zoneCode", "orderCodes", "orderCode",
                "ids", "id", "groupItemCodes", "groupItemCode", "productIds", "productId",
                "keyword", "productName", "keyWord", "productName", "searchName", "productName", "searchKey", "productName",
                "topicCode", "classCode", "titleKeyword", "title", "supplyMemberCode", "id", "rechargeNo", "rechargeCode",
                // the withdrawal and refund details name the withdrawal this way
                "cashNo", "withdrawCode",
                // the order records name the zones they list this way
                "zoneCodes", "zoneCode",
                // the refund detail names the order item it shows this way
                "expressNumber", "orderItemCode"};
        for (int i = 0; i < a.length; i += 2) ALIAS.put(a[i], a[i + 1]);
    }

    private final HttpServer http;
    /** The URL the app's bases point at, ending in "/". */
    public final String baseUrl;
    final String smsCode;
    final JsonObject defaults;
    final Map<String, JsonArray> store = new HashMap<String, JsonArray>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** token (serverCode) and login code -> memberNo; mobile -> SMS code sent. */
    final Map<String, String> tokens = new HashMap<String, String>(), loginCodes = new HashMap<String, String>(),
            sentCodes = new HashMap<String, String>();
    /** The member of the last sign-in: the wallet server's create and import carry no member token. */
    String lastMember;
    final AtomicLong seq = new AtomicLong(1000);
    /** How many times each path was asked. */
    public final Map<String, Integer> asked = new java.util.concurrent.ConcurrentHashMap<String, Integer>();
    /** The request fields each path was asked with, in order. */
    public final Map<String, List<JsonObject>> bodies = new java.util.concurrent.ConcurrentHashMap<String, List<JsonObject>>();
    final Gson gson = new Gson();

    private StubServer(String dataFile, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(readData(dataFile), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        JsonObject data = new JsonParser().parse(text).getAsJsonObject();
        smsCode = data.has("smsCode") ? data.get("smsCode").getAsString() : null;
        defaults = data.has("defaults") ? data.getAsJsonObject("defaults") : new JsonObject();
        if (data.has("files")) {
            for (Map.Entry<String, JsonElement> f : data.getAsJsonObject("files").entrySet()) {
                // a binary file (a picture) is written as a base64 data URL
                String v = f.getValue().getAsString();
                files.put(f.getKey(), v.startsWith("data:") ? java.util.Base64.getDecoder().decode(v.substring(v.indexOf(',') + 1)) : v.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (data.has("store")) {
            for (Map.Entry<String, JsonElement> k : data.getAsJsonObject("store").entrySet()) {
                JsonArray records = k.getValue().getAsJsonArray();
                for (JsonElement r : records) if (r.isJsonObject() && !r.getAsJsonObject().has("id")) r.getAsJsonObject().addProperty("id", seq.incrementAndGet());
                store.put(k.getKey(), records);
            }
        }
        // members and wallets may come logged in: their serverCode (token) and loginCode stand from the start
        for (String k : new String[]{"member", "wallet"}) for (JsonElement m : kind(k)) {
            String no = str(m.getAsJsonObject().get("memberNo"));
            if (m.getAsJsonObject().has("serverCode")) tokens.put(str(m.getAsJsonObject().get("serverCode")), no);
            if (m.getAsJsonObject().has("loginCode")) loginCodes.put(str(m.getAsJsonObject().get("loginCode")), no);
        }
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    asked.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply(ex, envelope(FAILED, String.valueOf(e.getMessage()), null, false));
                } finally {
                    ex.close();
                }
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the starting data of dataFile (a path or a class-path resource). */
    public static StubServer start(String dataFile, int port) throws IOException {
        StubServer s = new StubServer(dataFile, port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server by hand: StubServer [dataFile [port]]. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? args[0] : "stubs/server/data/default.json", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("backend stand-in at " + s.baseUrl);
    }

    static byte[] readData(String name) throws IOException {
        File f = new File(name);
        if (f.isFile()) return Files.readAllBytes(f.toPath());
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IOException("no data file " + name);
        return readAll(in);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    // ---- one request ----

    /** What a handler sees: the route, the request fields, the caller. */
    final class Call {
        String[] route;
        JsonObject body;
        String memberNo;
        List<String[]> uploads = new ArrayList<String[]>();
        /** Raw bytes to answer with instead of the envelope (downloads). */
        byte[] download;

        String arg(int i) {
            return route.length > i ? route[i] : null;
        }

        JsonObject member() {
            return memberNo == null ? null : find("member", "memberNo", memberNo);
        }
    }

    /** A refusal with its message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String fileName = path.contains("/files/") ? path.substring(path.indexOf("/files/") + 7) : null;
        if (fileName != null && files.containsKey(fileName)) {
            sendBytes(ex, files.get(fileName));
            return;
        }
        Call c = new Call();
        c.route = Routes.find(path);
        c.body = parseBody(ex, c);
        bodies.computeIfAbsent(path, k -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>()).add(c.body.deepCopy());
        c.memberNo = caller(ex);
        if (c.memberNo == null && !Routes.open(c.route)) {
            reply(ex, envelope(EXPIRED, "登录已过期，请重新登录", null, false));
            return;
        }
        JsonElement result;
        try {
            result = Ops.run(this, c);
        } catch (Fail f) {
            reply(ex, envelope(f.code, f.getMessage(), null, false));
            return;
        }
        if (c.download != null) {
            sendBytes(ex, c.download);
            return;
        }
        reply(ex, envelope(OK, "成功", result, "login".equals(c.route[1])));
    }

    /**
     * The caller: the member of the token in the ST header, or in any header of the form
     * mySystem_/wallet_ + token (a wallet header may also carry the wallet's name or address).
     */
    private String caller(HttpExchange ex) {
        String st = ex.getRequestHeaders().getFirst("ST");
        if (st != null && st.indexOf('_') >= 0) return tokens.get(st.substring(st.indexOf('_') + 1));
        for (List<String> values : ex.getRequestHeaders().values()) {
            for (String v : values) {
                if (!v.startsWith("mySystem_") && !v.startsWith("wallet_")) continue;
                String t = v.substring(v.indexOf('_') + 1);
                if (tokens.containsKey(t)) return tokens.get(t);
                if (v.startsWith("wallet_")) for (String f : new String[]{"name", "address"}) if (find("wallet", f, t) != null) return str(find("wallet", f, t).get("memberNo"));
            }
        }
        return null;
    }

    private JsonObject parseBody(HttpExchange ex, Call c) throws IOException {
        JsonObject body = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(body, query);
        byte[] raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (raw.length == 0) return body;
        if (type.startsWith("multipart/")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body, c);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(body, new String(raw, StandardCharsets.UTF_8));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) body.add(e.getKey(), e.getValue());
            } else if (text.startsWith("[")) {
                body.add("list", new JsonParser().parse(text));
            } else if (text.contains("=")) {
                form(body, text);
            }
        }
        return body;
    }

    private static void form(JsonObject body, String text) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) body.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Keeps each file part's bytes under files/, noting its URL in c.uploads; other parts become fields. */
    private void multipart(byte[] raw, String boundary, JsonObject body, Call c) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (file != null) {
                String key = seq.incrementAndGet() + "/" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                c.uploads.add(new String[]{name, baseUrl + "files/" + key});
            } else if (name != null) {
                body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    static JsonObject envelope(String code, String msg, JsonElement payload, boolean inObj) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        e.add(inObj ? "obj" : "data", payload == null ? JsonNull.INSTANCE : payload);
        e.addProperty("success", OK.equals(code));
        return e;
    }

    private void reply(HttpExchange ex, JsonObject envelope) throws IOException {
        byte[] b = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static void sendBytes(HttpExchange ex, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    // ---- the store ----

    JsonArray kind(String kind) {
        JsonArray a = store.get(kind);
        if (a == null) store.put(kind, a = new JsonArray());
        return a;
    }

    JsonObject find(String kind, String field, String value) {
        for (JsonElement r : kind(kind)) if (r.isJsonObject() && value.equals(str(r.getAsJsonObject().get(field)))) return r.getAsJsonObject();
        return null;
    }

    /** Adds a record of a kind: the kind's defaults, then the fields given, then an id. */
    JsonObject insert(String kind, JsonObject fields) {
        JsonObject r = new JsonObject();
        if (defaults.has(kind)) for (Map.Entry<String, JsonElement> e : defaults.getAsJsonObject(kind).entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) if (!PAGING.contains(e.getKey())) r.add(e.getKey(), e.getValue().deepCopy());
        if (!r.has("id")) r.addProperty("id", seq.incrementAndGet());
        // the time in the form the kind's records carry it: epoch milliseconds where they do (addresses), else "yyyy-MM-dd HH:mm:ss"
        if (!r.has("createTime")) r.add("createTime", epochTimes(kind) ? new JsonPrimitive(System.currentTimeMillis()) : new JsonPrimitive(now()));
        kind(kind).add(r);
        return r;
    }

    /** Whether the kind's records carry their createTime as epoch milliseconds. */
    boolean epochTimes(String kind) {
        for (JsonElement e : kind(kind)) {
            JsonElement t = e.isJsonObject() ? e.getAsJsonObject().get("createTime") : null;
            if (t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber()) return true;
        }
        return false;
    }

    String code(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq.incrementAndGet();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble()) && Math.abs(p.getAsDouble()) < 1e15) return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    static double num(JsonElement e) {
        String s = str(e);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a password the app sent (plain, MD5 or 16-char MD5, either case) stands for the stored one. */
    static boolean samePassword(String stored, String sent) {
        if (stored == null || sent == null) return false;
        String m = md5(stored);
        return sent.equals(stored) || sent.equalsIgnoreCase(m) || sent.equalsIgnoreCase(m.substring(8, 24)) || sent.equalsIgnoreCase(md5(m));
    }
}
