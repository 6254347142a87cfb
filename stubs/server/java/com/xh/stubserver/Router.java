package com.xh.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes requests by method and path pattern ("/api/v1/user/{uid}/hp") to the module handlers and
 * wraps what they return in the envelope the app reads: {"code":200,"message":"ok","body":...}.
 * A handler throws {@link ApiError} for a business error (code and message in the envelope).
 * A handler may also answer raw bytes itself by returning {@link Raw}.
 */
public class Router implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: method, path variables, query parameters, body. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> vars;
        public final Map<String, List<String>> query;
        public final byte[] bodyBytes;
        public final HttpExchange exchange;

        Req(String method, String path, Map<String, String> vars, Map<String, List<String>> query, byte[] body,
            HttpExchange exchange) {
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.query = query;
            this.bodyBytes = body;
            this.exchange = exchange;
        }

        public String var(String name) {
            return vars.get(name);
        }

        /** A parameter from the query, else from a JSON object body; null when absent. */
        public String param(String name) {
            List<String> values = query.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            JsonElement b = body();
            if (b != null && b.isJsonObject()) {
                return Json.str(b.getAsJsonObject(), name);
            }
            return null;
        }

        public List<String> params(String name) {
            List<String> values = query.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long longParam(String name, long def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonElement body() {
            if (bodyBytes == null || bodyBytes.length == 0) {
                return null;
            }
            try {
                return JsonParser.parseString(new String(bodyBytes, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return null;
            }
        }

        public JsonObject bodyObject() {
            JsonElement b = body();
            return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        /** The request's own base URL (scheme, host and port it was sent to). */
        public String baseUrl() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return "http://" + host;
        }
    }

    /** A business error: its code and message go into the envelope. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer (a file) instead of the envelope. */
    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Object handle(Req req) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    public void patch(String path, Handler h) {
        add("PATCH", path, h);
    }

    public void put(String path, Handler h) {
        add("PUT", path, h);
    }

    public void delete(String path, Handler h) {
        add("DELETE", path, h);
    }

    /** Adds a route; {name} in the path matches one segment, {name*} the rest of the path. */
    public void add(String method, String path, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)(\\*?)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start())));
            regex.append(m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, h));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null && !override.isEmpty()) {
                method = override.toUpperCase();
            }
            String path = ex.getRequestURI().getRawPath();
            Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            for (Route r : routes) {
                if (!r.method.equals(method)) {
                    continue;
                }
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                Map<String, String> vars = new LinkedHashMap<>();
                for (int i = 0; i < r.names.size(); i++) {
                    vars.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                Object result;
                try {
                    result = r.handler.handle(new Req(method, path, vars, query, body, ex));
                } catch (ApiError e) {
                    send(ex, 200, "application/json; charset=utf-8", envelope(e.code, e.getMessage(), null));
                    return;
                }
                if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    send(ex, raw.status, raw.contentType, raw.bytes);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", envelope(200, "ok", result));
                }
                log(method, path, 200);
                return;
            }
            log(method, path, 404);
            send(ex, 404, "application/json; charset=utf-8", envelope(404, "no route " + method + " " + path, null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static void log(String method, String path, int status) {
        if (Boolean.getBoolean("xh.server.quiet")) {
            return;
        }
        System.out.println("stub server: " + method + " " + path + " -> " + status);
    }

    private static byte[] envelope(int code, String message, Object body) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) throws IOException {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
