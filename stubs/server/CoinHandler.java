package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the gold-coin backend at /gold/: a plain device sign-in (one user per device id, a token per
 * user) and the user's coin book. Daily sign-in over a 7-day cycle, daily tasks (reward ads, watched episodes,
 * the player's ring), rewards checked against each task's count, watched-episode reports, the update check
 * against the version it holds, and withdrawals of the cash balance with their history. 1000 coins are one
 * yuan; cash is in fen. Answers are {"code":0,"msg":"ok","data":{...}}, or a code and message on refusal.
 */
final class CoinHandler implements HttpHandler {
    static final int[] SIGN_COINS = {100, 150, 200, 250, 300, 400, 500};
    /** Task id, title, coins per claim, claims or episodes a day. */
    static final Object[][] TASKS = {
            {"ad", "Watch a reward video", 200, 5},
            {"video", "Watch 3 episodes", 300, 3},
            {"ring", "Red envelope while watching", 50, 20},
    };
    static final String LATEST_VERSION = "1.0.0";

    static final class User {
        int uid;
        String token;
        int coins;
        int signDays;
        LocalDate lastSign;
        LocalDate day = LocalDate.now();
        Map<String, Integer> done = new HashMap<>();
        int episodes;
        List<JSONObject> withdrawals = new ArrayList<>();
    }

    private static final Map<String, User> byDevice = new HashMap<>();
    private static final Map<String, User> byToken = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/gold/".length());
        JSONObject answer;
        synchronized (CoinHandler.class) {
            try {
                String text = TncHandler.read(exchange.getRequestBody());
                JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                answer = answer(path, body, exchange.getRequestHeaders().getFirst("token"),
                        exchange.getRequestURI().getQuery());
            } catch (JSONException e) {
                answer = refuse(400, "bad request");
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject answer(String path, JSONObject body, String token, String query) throws JSONException {
        if ("login".equals(path)) {
            String device = body.optString("device_id");
            if (device.isEmpty()) return refuse(400, "no device id");
            User user = byDevice.get(device);
            if (user == null) {
                user = new User();
                user.uid = 10001 + byDevice.size();
                user.token = "t" + user.uid + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
                byDevice.put(device, user);
                byToken.put(user.token, user);
            }
            return ok(new JSONObject().put("user", user(user)));
        }
        if ("update".equals(path)) {
            String version = query != null && query.startsWith("version=") ? query.substring(8) : "";
            return ok(new JSONObject().put("version", LATEST_VERSION)
                    .put("need_update", compare(version, LATEST_VERSION) < 0));
        }
        User user = token == null ? null : byToken.get(token);
        if (user == null) return refuse(401, "not signed in");
        if (!LocalDate.now().equals(user.day)) {
            user.day = LocalDate.now();
            user.done.clear();
            user.episodes = 0;
        }
        switch (path) {
            case "user":
                return ok(new JSONObject().put("user", user(user)));
            case "sign": {
                if (user.day.equals(user.lastSign)) return refuse(409, "already signed today");
                boolean inRow = user.day.minusDays(1).equals(user.lastSign);
                user.signDays = inRow ? user.signDays % SIGN_COINS.length + 1 : 1;
                user.lastSign = user.day;
                int reward = SIGN_COINS[user.signDays - 1];
                user.coins += reward;
                return ok(new JSONObject().put("coins", reward).put("days", user.signDays).put("user", user(user)));
            }
            case "sign/list": {
                boolean signedToday = user.day.equals(user.lastSign);
                int days = signedToday || user.day.minusDays(1).equals(user.lastSign) ? user.signDays : 0;
                JSONArray list = new JSONArray();
                for (int i = 0; i < SIGN_COINS.length; i++) {
                    list.put(new JSONObject().put("day", i + 1).put("coins", SIGN_COINS[i]).put("signed", i < days));
                }
                return ok(new JSONObject().put("days", days).put("signed_today", signedToday).put("list", list));
            }
            case "task/list": {
                JSONArray list = new JSONArray();
                boolean signed = user.day.equals(user.lastSign);
                list.put(new JSONObject().put("id", "sign").put("title", "Daily sign-in")
                        .put("coins", SIGN_COINS[signed ? user.signDays - 1 : 0]).put("progress", signed ? 1 : 0)
                        .put("target", 1).put("done", signed));
                for (Object[] task : TASKS) {
                    int claimed = user.done.getOrDefault((String) task[0], 0);
                    int progress = "video".equals(task[0]) ? Math.min(user.episodes, (Integer) task[3]) : claimed;
                    boolean done = "video".equals(task[0]) ? claimed > 0 : claimed >= (Integer) task[3];
                    list.put(new JSONObject().put("id", task[0]).put("title", task[1]).put("coins", task[2])
                            .put("progress", progress).put("target", task[3]).put("done", done));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "reward": {
                Object[] task = null;
                for (Object[] t : TASKS) {
                    if (t[0].equals(body.optString("task"))) task = t;
                }
                if (task == null) return refuse(404, "no such task");
                String id = (String) task[0];
                int claimed = user.done.getOrDefault(id, 0);
                int target = (Integer) task[3];
                if ("video".equals(id) ? claimed > 0 || user.episodes < target : claimed >= target) {
                    return refuse(409, "task not claimable");
                }
                user.done.put(id, claimed + 1);
                user.coins += (Integer) task[2];
                return ok(new JSONObject().put("coins", task[2]).put("user", user(user)));
            }
            case "video/report":
                if (!body.has("drama_id") || !body.has("index")) return refuse(400, "no episode");
                user.episodes++;
                return ok(new JSONObject().put("episodes", user.episodes));
            case "withdraw": {
                int amount = body.optInt("amount");
                if (amount <= 0) return refuse(400, "no amount");
                if (amount * 10 > user.coins) return refuse(409, "balance too low");
                user.coins -= amount * 10;
                JSONObject record = new JSONObject().put("amount", amount)
                        .put("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '))
                        .put("state", "submitted");
                user.withdrawals.add(0, record);
                return ok(new JSONObject().put("record", record).put("user", user(user)));
            }
            case "withdraw/history":
                return ok(new JSONObject().put("list", new JSONArray(user.withdrawals)));
            default:
                return refuse(404, "no such request");
        }
    }

    static JSONObject user(User user) throws JSONException {
        return new JSONObject().put("uid", user.uid).put("name", "User " + user.uid).put("token", user.token)
                .put("coins", user.coins).put("cash", user.coins / 10).put("coin_enabled", true);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    static JSONObject refuse(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
