/*
 * Stand-in for the app's HTTP back end: a small server on the JDK's HttpServer that both versions of
 * the app reach through the system property "memory.server". It parses form, JSON and multipart
 * bodies, finds the caller's account from its token, routes each path to a handler registered by
 * NewApi and OldApi, and wraps the handler's answer in the {code, msg, result} envelope the app
 * unwraps (200 success, -100 lost login). It also takes the Qiniu form upload (multipart POST of
 * token, key, file) and block upload (mkblk, bput, mkfile, see Store.putChunk), and serves stored
 * files by key. State lives in Store for as long as it runs.
 * Start: mvn -q exec:java -Dexec.mainClass=com.renterio.memory.stubserver.StubServer
 * (port from -Dmemory.server.port, default 8089).
 */
package com.renterio.memory.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** A handler answers with the envelope's result (null: no result) or throws Fail. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a code other than 200. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters, uploaded files and the server's state. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Store store;
        public String token;
        public String base;

        Req(Store store) {
            this.store = store;
        }

        public String str(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public long num(String key, long def) {
            try {
                return (long) Double.parseDouble(params.get(key));
            } catch (Exception e) {
                return "true".equals(params.get(key)) ? 1 : def;
            }
        }

        public int integer(String key) {
            return (int) num(key, 0);
        }

        /** The logged-in account; a missing or unknown token is a lost login. */
        public JsonObject user() {
            JsonObject user = store.byToken(token);
            if (user == null)
                throw new Fail(-100, "登录已失效，请重新登录");
            return user;
        }

        public int uid() {
            return user().get("uid").getAsInt();
        }

        public String url(String key) {
            return base + "/" + key;
        }
    }

    static final Gson GSON = new Gson();
    private final HttpServer server;
    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::exchange);
        NewApi.register(this);
        OldApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        System.out.println("Stand-in server listening on http://127.0.0.1:" + stub.getPort());
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("memory.server.port", 8089));
    }

    /** Registers one handler under one or more paths (compared case-insensitively). */
    void on(Handler handler, String... paths) {
        for (String path : paths)
            routes.put(path.toLowerCase(), handler);
    }

    /** Registers the handler of target also under paths, first copying each "old=new" parameter name. */
    void alias(String target, String[] renames, String... paths) {
        Handler handler = routeFor(target);
        on(r -> {
            for (String rename : renames) {
                String[] names = rename.split("=");
                if (r.params.containsKey(names[0]) && !r.params.containsKey(names[1]))
                    r.params.put(names[1], r.params.get(names[0]));
            }
            return handler.handle(r);
        }, paths);
    }

    Handler routeFor(String path) {
        return routes.get(path.toLowerCase());
    }

    private void exchange(HttpExchange ex) throws IOException {
        // a path the app starts with "/" after its base's "/" (httputil/UrlTool) arrives as "//...", which a URI reads as a host
        String path = java.net.URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/")).getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        Req r = new Req(store);
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            byte[] body = read(ex.getRequestBody());
            if (path.matches("(mkblk|bput|mkfile)/.*")) {
                block(ex, r, path, body);
                return;
            }
            parseQuery(r.params, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/"))
                multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            else if (body.length > 0 && body[0] == '{')
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            else
                parseQuery(r.params, new String(body, StandardCharsets.UTF_8));
            for (String name : new String[]{"token", "Token", "TOKEN", "UID"}) {
                String value = ex.getRequestHeaders().getFirst(name);
                if (value != null && store.byToken(value) != null)
                    r.token = value;
            }
            if (r.token == null)
                r.token = r.params.containsKey("Token") ? r.params.get("Token") : r.params.get("token");
            if (r.files.containsKey("file")) {
                send(ex, 200, GSON.toJson(store.putFile(r)).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Handler handler = route(path);
            if (handler == null && "GET".equals(ex.getRequestMethod()) && store.files.containsKey(path)) {
                send(ex, 200, store.files.get(path), "application/octet-stream");
                return;
            }
            if (handler == null)
                throw new Fail(404, "没有这个接口：" + path);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            Object result = handler.handle(r);
            if (result != null)
                envelope.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
            reply(ex, envelope);
        } catch (Fail fail) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", fail.code);
            envelope.addProperty("msg", fail.getMessage());
            reply(ex, envelope);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器出错：" + e);
            reply(ex, envelope);
        }
    }

    /**
     * Qiniu's block upload, as its SDK sends it with "Authorization: UpToken <token>": mkblk/<block size>
     * and bput/<ctx>/<offset> carry the chunks, mkfile/<size>[/<name>/<url-safe base64 value>...] the
     * block contexts joined by commas. Answers are bare JSON; a failure is an HTTP error with its "error".
     */
    private void block(HttpExchange ex, Req r, String path, byte[] body) throws IOException {
        String token = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^UpToken ", "");
        String[] parts = path.split("/");
        JsonObject answer;
        try {
            if (parts[0].equals("mkblk"))
                answer = store.putChunk(token, null, 0, body, r.base);
            else if (parts[0].equals("bput"))
                answer = store.putChunk(token, parts[1], Long.parseLong(parts[2]), body, r.base);
            else {
                String key = "";
                for (int i = 2; i + 1 < parts.length; i += 2)
                    if (parts[i].equals("key"))
                        key = new String(java.util.Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                answer = store.makeFile(token, key, Long.parseLong(parts[1]), new String(body, StandardCharsets.UTF_8));
            }
        } catch (Fail fail) {
            JsonObject error = new JsonObject();
            error.addProperty("error", fail.getMessage());
            send(ex, fail.code, error.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** Exact path first, then without the older version's "V3/appapi/" prefix. */
    private Handler route(String path) {
        String key = path.toLowerCase();
        Handler handler = routes.get(key);
        return handler != null ? handler : routes.get(key.replaceFirst("^v3/appapi/", ""));
    }

    private static void reply(HttpExchange ex, JsonObject envelope) throws IOException {
        send(ex, 200, envelope.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(Map<String, String> params, String query) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to params. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0)
                continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find())
                continue;
            if (head.contains("filename="))
                r.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            else
                r.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
