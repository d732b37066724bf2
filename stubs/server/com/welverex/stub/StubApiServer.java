// Stand-in for the app's HTTP API server (which this project can't have): serves the endpoints the app calls from a store loaded from a JSON seed.
package com.welverex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubApiServer {
    private static final String SEED_FILE = "stubs/server/seed.json";
    private static final String[] PROFILE_FIELDS = {"uid", "nickname", "avatar", "sex", "age",
        "text_signature", "hobby", "profession", "constellation", "coin", "vip_expire_date",
        "is_vip", "is_svip", "user_type", "level", "auth_status"};
    private static final String[] NEARBY_FIELDS = {"uid", "nickname", "avatar", "sex", "age",
        "hobby", "profession"};
    private static StubApiServer running;

    private final HttpServer http;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<String[]> follows = new ArrayList<>();

    /** A refused request: answered with a non-"0" code and a message. */
    private static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized StubApiServer start(int port) {
        if (running == null) {
            try {
                StubApiServer server = new StubApiServer(port);
                server.load(Files.readString(Paths.get(SEED_FILE), StandardCharsets.UTF_8));
                running = server;
            } catch (IOException e) {
                throw new IllegalStateException("stub API server failed to start", e);
            }
        }
        return running;
    }

    /** Stops serving and frees the port; the next start serves the seed again. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) {
        StubApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub API server on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    public synchronized void load(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        users.clear();
        follows.clear();
        for (JsonElement u : array(seed, "users")) {
            users.put(str(u.getAsJsonObject(), "uid"), u.getAsJsonObject());
        }
        for (JsonElement f : array(seed, "follows")) {
            follows.add(new String[] {str(f.getAsJsonObject(), "from"), str(f.getAsJsonObject(), "to")});
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            JsonObject reply = new JsonObject();
            try {
                JsonElement data = dispatch(path, p);
                if (data == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                reply.addProperty("code", "0");
                reply.addProperty("msg", data.isJsonPrimitive() ? data.getAsString() : "成功");
                reply.add("data", data.isJsonPrimitive() ? new JsonObject() : data);
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
                reply.add("data", new JsonObject());
            }
            byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Returns the data of a successful call (a string primitive is a success msg), or null for an unknown path. */
    private synchronized JsonElement dispatch(String path, Map<String, String> p) throws ApiError {
        switch (path) {
            case "/api/User.Info/getInfo": {
                String me = login(p);
                String uid = target(p, me);
                JsonObject info = pick(users.get(uid), PROFILE_FIELDS);
                info.addProperty("attention_count", String.valueOf(related(uid, true).size()));
                info.addProperty("fans_count", String.valueOf(related(uid, false).size()));
                info.addProperty("relation_attention", follows(me, uid) ? "1" : "0");
                return info;
            }
            case "/api/User.Album/lists": {
                String uid = target(p, login(p));
                List<JsonObject> photos = new ArrayList<>();
                for (JsonElement ph : array(users.get(uid), "photos")) {
                    photos.add(pick(ph.getAsJsonObject(), "id", "image_url"));
                }
                return page(photos, p);
            }
            case "/api/User.Attention/add": {
                String me = login(p);
                String to = required(p);
                if (to.equals(me)) {
                    throw new ApiError("1002", "不能关注自己");
                }
                if (follows(me, to)) {
                    throw new ApiError("1003", "已经关注过了");
                }
                follows.add(new String[] {me, to});
                return new JsonPrimitive("关注成功");
            }
            case "/api/User.Attention/del": {
                String me = login(p);
                String to = required(p);
                if (!follows.removeIf(f -> f[0].equals(me) && f[1].equals(to))) {
                    throw new ApiError("1004", "尚未关注该用户");
                }
                return new JsonPrimitive("已取消关注");
            }
            case "/api/User.Attention/lists":
            case "/api/User.Attention/fans": {
                String me = login(p);
                List<String> uids = related(me, path.endsWith("lists"));
                List<JsonObject> rows = new ArrayList<>();
                for (String uid : uids) {
                    JsonObject row = pick(users.get(uid), "uid", "nickname", "avatar");
                    row.addProperty("id", uid);
                    row.addProperty("is_attention", follows(me, uid) ? "1" : "0");
                    rows.add(row);
                }
                return page(rows, p);
            }
            case "/api/Home.Citywide/lists": {
                String me = login(p);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : users.values()) {
                    if (!str(u, "uid").equals(me)) {
                        rows.add(pick(u, NEARBY_FIELDS));
                    }
                }
                return page(rows, p);
            }
            default:
                return null;
        }
    }

    private String login(Map<String, String> p) throws ApiError {
        JsonObject u = users.get(p.getOrDefault("user_uid", ""));
        if (u == null || !str(u, "token").equals(p.getOrDefault("user_token", ""))) {
            throw new ApiError("700", "请先登录");
        }
        return str(u, "uid");
    }

    /** The to_uid parameter, or me when absent or empty; must be a known user. */
    private String target(Map<String, String> p, String me) throws ApiError {
        String uid = p.getOrDefault("to_uid", "");
        uid = uid.isEmpty() ? me : uid;
        if (!users.containsKey(uid)) {
            throw new ApiError("1001", "用户不存在");
        }
        return uid;
    }

    private String required(Map<String, String> p) throws ApiError {
        if (p.getOrDefault("to_uid", "").isEmpty()) {
            throw new ApiError("1000", "缺少参数 to_uid");
        }
        return target(p, null);
    }

    private boolean follows(String from, String to) {
        return follows.stream().anyMatch(f -> f[0].equals(from) && f[1].equals(to));
    }

    /** Users uid follows (outgoing) or users following uid, in follow order. */
    private List<String> related(String uid, boolean outgoing) {
        List<String> out = new ArrayList<>();
        for (String[] f : follows) {
            String other = f[outgoing ? 1 : 0];
            if (f[outgoing ? 0 : 1].equals(uid) && users.containsKey(other)) {
                out.add(other);
            }
        }
        return out;
    }

    /** {"list": rows[offset, offset + size)}, offset from _request_id, size from _rows (absent = all). */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int from = Math.min(rows.size(), Math.max(0, number(p.get("_request_id"), 0)));
        int size = Math.max(0, number(p.get("_rows"), rows.size()));
        JsonArray list = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Copies the named fields as strings, missing ones as "". */
    private static JsonObject pick(JsonObject src, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.addProperty(f, str(src, f));
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
