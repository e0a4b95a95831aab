package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server: a small HTTP server (JDK) on 127.0.0.1 that answers every path
 * the app uses from state seeded from /server/data.json. Replies are {"code":0,"msg":"ok","data":..};
 * a refusal is {"code":N,"msg":".."}.
 */
public class StubServer {

    private final HttpServer http;
    private final JsonObject state;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();

    /** A refusal: its code and message go to the client. */
    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts with fresh state; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject state() {
        return state;
    }

    public List<String> requests() {
        return requests;
    }

    /** The params of the last request to path, null when none came. */
    public Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Server stand-in at " + s.url());
    }

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                InputStream in = ex.getRequestBody();
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                p.putAll(params(buf.toString("UTF-8")));
            }
            lastParams.put(path, p);
            JsonElement data;
            synchronized (state) {
                data = answer(path, p);
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Refusal r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
        } catch (Exception e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", "bad request: " + e);
        }
        try {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    private static Map<String, String> params(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private JsonElement answer(String path, Map<String, String> p) throws Refusal {
        JsonObject user = state.getAsJsonObject("user");
        JsonObject wallet = state.getAsJsonObject("wallet");
        switch (path) {
            case "/sysEnt/getVal":
                return need(state.getAsJsonObject("config").get(str(p, "key")), 1000, "no config " + p.get("key"));
            case "/read/task/list":
                return state.get("tasks");
            case "/read/task/mainPageList":
                return state.get("mainTasks");
            case "/advertising/closeButton/Show":
                return state.get("closeButtonShow");
            case "/read/task/upTaskStatus": {
                JsonObject task = task(p);
                int status = num(p, "taskStatus");
                if (task.get("status").getAsInt() == 4) throw new Refusal(1000, "任务已完成");
                if (status < 1 || status > 3) throw new Refusal(1000, "状态不对");
                task.addProperty("status", status);
                return task.get("status");
            }
            case "/read/task/getTaskReward": {
                JsonObject task = task(p);
                if (task.get("status").getAsInt() != 3) throw new Refusal(1000, "任务未完成");
                task.addProperty("status", 4);
                return obj("num", credit(task.get("reward").getAsInt()));
            }
            case "/user/login":
            case "/user/info": {
                JsonObject u = user.deepCopy();
                u.addProperty("signIn", today().equals(user.get("signInDay").getAsString()) ? 1 : 0);
                return u;
            }
            case "/user/signIn": {
                if (today().equals(user.get("signInDay").getAsString())) throw new Refusal(1001, "今天已签到");
                user.addProperty("signInDay", today());
                JsonObject r = obj("award", credit(user.get("signInReward").getAsInt()));
                r.add("gold", user.get("gold"));
                return r;
            }
            case "/user/surplusGold":
                return obj("surplusGold", Math.max(0, user.get("dailyGoldLimit").getAsInt() - user.get("earnedToday").getAsInt()));
            case "/user/goldRecords": {
                JsonArray all = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("goldRecords")) {
                    if (e.getAsJsonObject().get("type").getAsInt() == num(p, "type")) all.add(e);
                }
                return page(all, num(p, "page_no"), num(p, "page_size"));
            }
            case "/fly/reward":
                return obj("reward", need(state.getAsJsonObject("flyRewards").get(str(p, "page")), 1006, "no reward").getAsInt());
            case "/wallet/account":
            case "/wallet/accountInfo": {
                JsonObject a = new JsonObject();
                a.add("userId", user.get("id"));
                a.add("gold", user.get("gold"));
                a.add("silver", user.get("silver"));
                a.addProperty("money", money(user.get("gold").getAsInt()));
                if (path.endsWith("Info")) {
                    a.add("account", wallet.get("account"));
                    a.addProperty("forwardCount", wallet.getAsJsonArray("records").size());
                }
                return a;
            }
            case "/wallet/forward": {
                int gold = num(p, "gold");
                int silver = num(p, "silver");
                if (gold < 0 || silver < 0 || gold + silver == 0) throw new Refusal(1002, "提现金额不对");
                if (gold > user.get("gold").getAsInt() || silver > user.get("silver").getAsInt()) {
                    throw new Refusal(1002, "金币不足");
                }
                user.addProperty("gold", user.get("gold").getAsInt() - gold);
                user.addProperty("silver", user.get("silver").getAsInt() - silver);
                JsonArray records = wallet.getAsJsonArray("records");
                JsonObject r = obj("id", records.size() + 1);
                r.addProperty("gold", gold);
                r.addProperty("silver", silver);
                r.addProperty("money", money(gold));
                r.add("leftGold", user.get("gold"));
                r.addProperty("time", LocalDateTime.now().withNano(0).toString());
                records.add(r);
                return r;
            }
            case "/wallet/verifyCode":
                return new JsonPrimitive(wallet.get("code").getAsString().equals(p.get("code")));
            case "/wallet/records":
                return wallet.get("records");
            case "/wallet/action":
                return append(wallet.getAsJsonArray("actions"), str(p, "action"));
            case "/report":
                return append(state.getAsJsonArray("reports"), str(p, "code"));
            case "/ad/list":
                return byPosition(state.getAsJsonArray("ads"), p.get("position"));
            case "/ad/mineConfig":
                return byPosition(state.getAsJsonArray("mineAdConfigs"), null);
            case "/ad/config":
                return need(state.getAsJsonObject("adConfigs").get(str(p, "adCode")), 1004, "no ad config");
            case "/action/enter":
                return need(state.getAsJsonObject("actionEnters").get(str(p, "key")), 1004, "no action entry");
            case "/redPacket/open": {
                JsonObject rp = (JsonObject) need(state.getAsJsonObject("redPackets").get(str(p, "rpid")), 1005, "红包不存在");
                if (rp.get("opened").getAsBoolean()) throw new Refusal(1005, "红包已领取");
                rp.addProperty("opened", true);
                JsonObject r = obj("rpid", num(p, "rpid"));
                r.addProperty("gold", credit(rp.get("gold").getAsInt()));
                r.add("total", user.get("gold"));
                return r;
            }
            case "/app/update": {
                JsonObject update = state.getAsJsonObject("update");
                return num(p, "versionCode") < update.get("versionCode").getAsInt() ? update : null;
            }
            case "/drink/page": {
                JsonArray all = state.getAsJsonArray("drinks");
                JsonObject o = drinks(page(all, num(p, "page"), state.get("drinkPageSize").getAsInt()), num(p, "page"));
                o.addProperty("total", all.size());
                return o;
            }
            case "/drink/range":
                return drinks(drinksWhere("cost", null, num(p, "minCost")), 0);
            case "/drink/all":
                return drinks(state.getAsJsonArray("drinks"), 0);
            case "/drink/byKeys": {
                JsonArray list = drinksWhere("key", str(p, "key1"), 0);
                list.addAll(drinksWhere("key", str(p, "key2"), 0));
                return drinks(list, 0);
            }
            case "/drink/get":
                return one(drinksWhere("id", str(p, "tid"), 0));
            case "/drink/byCode":
                return one(drinksWhere("code", str(p, "code"), 0));
            case "/drink/barrage":
                return obj("list", state.get("barrage"));
            case "/rank/list":
                return page(rank(), num(p, "page"), 10);
            case "/rank/mine":
                for (JsonElement e : rank()) {
                    if (e.getAsJsonObject().get("userId").equals(user.get("id"))) return e;
                }
                throw new Refusal(1007, "no rank");
            case "/walk/control":
                return need(state.getAsJsonObject("walk").getAsJsonObject("controls").get(str(p, "type")), 1008, "no walk control");
            case "/walk/step": {
                JsonArray steps = state.getAsJsonObject("walk").getAsJsonArray("steps");
                steps.add(num(p, "amount"));
                int total = 0;
                for (JsonElement e : steps) total += e.getAsInt();
                return new JsonPrimitive(total);
            }
            case "/walk/record": {
                JsonArray steps = state.getAsJsonObject("walk").getAsJsonArray("steps");
                JsonArray last = new JsonArray();
                for (int i = Math.max(0, steps.size() - num(p, "amount")); i < steps.size(); i++) last.add(steps.get(i));
                return last;
            }
            case "/string":
                return need(state.getAsJsonObject("strings").get(str(p, "key")), 1009, "no string " + p.get("key"));
            default:
                throw new Refusal(404, "no such path " + path);
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String str(Map<String, String> p, String key) throws Refusal {
        String v = p.get(key);
        if (v == null) throw new Refusal(400, "missing " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key) throws Refusal {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "bad " + key);
        }
    }

    private static JsonElement need(JsonElement e, int code, String msg) throws Refusal {
        if (e == null || e.isJsonNull()) throw new Refusal(code, msg);
        return e;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, (Number) value);
        return o;
    }

    private String money(int gold) {
        return String.format("%.2f", gold / state.getAsJsonObject("wallet").get("goldPerYuan").getAsDouble());
    }

    /** Adds gold to the user and to what was earned today. */
    private int credit(int gold) {
        JsonObject user = state.getAsJsonObject("user");
        user.addProperty("gold", user.get("gold").getAsInt() + gold);
        user.addProperty("earnedToday", user.get("earnedToday").getAsInt() + gold);
        return gold;
    }

    private JsonObject task(Map<String, String> p) throws Refusal {
        int id = num(p, "taskId");
        for (JsonElement e : state.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        for (JsonElement e : state.getAsJsonArray("mainTasks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Refusal(1000, "任务不存在");
    }

    private static JsonElement append(JsonArray list, String value) {
        list.add(value);
        return new JsonPrimitive(list.size());
    }

    private static JsonArray page(JsonArray all, int pageNo, int size) {
        JsonArray out = new JsonArray();
        for (int i = pageNo * size; i < all.size() && i < (pageNo + 1) * size; i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray byPosition(JsonArray all, String position) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (position == null || position.equals(e.getAsJsonObject().get("position").getAsString())) out.add(e);
        }
        return out;
    }

    /** Drinks whose field equals value, or (value null) whose cost is at least min. */
    private JsonArray drinksWhere(String field, String value, int min) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("drinks")) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (value == null ? f.getAsInt() >= min : f.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static JsonElement one(JsonArray list) throws Refusal {
        if (list.size() == 0) throw new Refusal(1003, "没有这种饮品");
        return list.get(0);
    }

    private static JsonObject drinks(JsonArray list, int page) {
        JsonObject o = obj("total", list.size());
        o.addProperty("page", page);
        o.add("list", list);
        return o;
    }

    /** The other users and this user, by gold, each with its place. */
    private JsonArray rank() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("rank")) all.add(e.getAsJsonObject().deepCopy());
        JsonObject user = state.getAsJsonObject("user");
        JsonObject me = obj("userId", user.get("id"));
        me.add("nickName", user.get("nickName"));
        me.add("gold", user.get("gold"));
        all.add(me);
        all.sort((a, b) -> b.get("gold").getAsInt() - a.get("gold").getAsInt());
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).addProperty("rank", i + 1);
            out.add(all.get(i));
        }
        return out;
    }
}
