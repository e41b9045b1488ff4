/*
 * Every backend call goes through request: the token is captured on the calling thread, the
 * single-thread executor sends the call with send, and deliver posts the parsed result to the main
 * thread. There, answer and error are set, and a returned user object replaces the current user
 * through setUser. Callbacks must therefore read answer and error inside onSuccess or onFailure,
 * before the next delivery overwrites them. context must be set by init or attach before any
 * preference is touched.
 */
package app.client.sdk.gold.coin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cg.sd.kl.impl.goldcoin.ad.AdMockActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.client.sdk.gold.coin.base.callback.ActionCallback;
import app.client.sdk.gold.coin.base.ui.GoldCoinPanel;
import app.client.sdk.gold.coin.base.ui.fragment.TaskFragment;
import app.sdk.common.user.UserInfo;
import app.util.device.BindingAdapters;
import lib.sdk.gold.base.common.core.ad.AdCallback;
import lib.sdk.gold.base.common.thread.executor.MainThreadRunner;
import util.ServerSettings;

/**
 * The gold-coin SDK: one instance ({@link #getInstance()}). It signs the device in against the coin backend and
 * then is the app's current user (uid, name, coins, cash); it sends the pages' requests (sign, tasks, rewards,
 * watched episodes, update check, withdrawals) and hands each answer to the callback on the main thread, with
 * the answer's data in {@link #answer} or the failure in {@link #error}. A change of the balance is posted on
 * {@code minefragment_goldview_key} so that the coin panels show it.
 */
public class GoldCoinSdk implements UserInfo {
    /** The coin backend. */
    public static final String SERVER = "https://gold.api.example/gold/";
    public static final String REFRESH_KEY = "minefragment_goldview_key";
    /** The coin tab's value on the main screen's {@code tabselect_key}. */
    public static final int TASK_TAB = 2;
    /** Coins to one yuan; cash is counted in fen. */
    public static final int COINS_PER_YUAN = 1000;

    /**
     * Created eagerly with the class; context stays null until init or attach runs.
     */
    private static final GoldCoinSdk INSTANCE = new GoldCoinSdk();

    public Context context;
    /**
     * Null while nobody is signed in; send adds it as the token header only when it is set.
     */
    public String token;
    public int uid;
    public String name;
    public int coins;
    public int cash;
    public boolean coinEnabled;
    /** How long the reward ad plays, in seconds. */
    public int adSeconds = 5;
    public JSONObject answer;
    public String error;
    /**
     * One thread, so requests go out one at a time in the order they were queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static GoldCoinSdk getInstance() {
        return INSTANCE;
    }

    /**
     * The start, behind the user's consent: the signed-in user of the last run is the current user at once, and
     * the device signs in again with the app's version.
     */
    public static void init(Context context) {
        GoldCoinSdk sdk = getInstance();
        sdk.context = context.getApplicationContext();
        // The last user is restored before login so that panels show its balance at once; a saved
        // value that fails to parse is skipped.
        String saved = sdk.prefs().getString("user", null);
        try {
            if (saved != null) {
                sdk.setUser(new JSONObject(saved));
            }
        } catch (JSONException ignored) {
        }
        // login has no callback, but deliver still takes its user object when the answer carries
        // one.
        sdk.login(sdk.versionName(), null);
    }

    public String versionName() {
        try {
            // Any failure gives null, and putting null leaves version out of the login body.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** A page of the SDK that opens before the start (the debug page) gives it the app's context. */
    public void attach(Context context) {
        // Only the first context is kept here, whereas init always replaces it.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public SharedPreferences prefs() {
        // Requires init or attach to have set context first.
        return context.getSharedPreferences("gold_coin_sdk", Context.MODE_PRIVATE);
    }

    /** The device's id for sign-in: made once and kept. */
    public String deviceId() {
        String id = prefs().getString("device_id", null);
        if (id == null) {
            // A random UUID is made the first time and then stays the same until the app's data is
            // cleared.
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    public void login(String versionName, ActionCallback callback) {
        request("login", body("device_id", deviceId(), "version", versionName), callback);
    }

    /** Asks for the user's balance again. */
    public void refreshUser(ActionCallback callback) {
        request("user", null, callback);
    }

    public void sign(ActionCallback callback) {
        // The body is empty rather than null, so sign is sent as a POST with {}.
        request("sign", body(), callback);
    }

    public void signList(ActionCallback callback) {
        request("sign/list", null, callback);
    }

    public void taskList(ActionCallback callback) {
        request("task/list", null, callback);
    }

    /** Claims the coins of a task ("ad", "video", "ring"); the backend decides what it is worth. */
    public void giveReward(String task, ActionCallback callback) {
        request("reward", body("task", task), callback);
    }

    public void reportVideoStatus(long dramaId, int index, ActionCallback callback) {
        request("video/report", body("drama_id", dramaId, "index", index), callback);
    }

    public void checkUpdate(ActionCallback callback) {
        // The version is appended to the path as a query string, without encoding.
        request("update?version=" + versionName(), null, callback);
    }

    /** Withdraws an amount of the cash balance, in fen. */
    public void payPost(int amount, ActionCallback callback) {
        request("withdraw", body("amount", amount), callback);
    }

    public void payHistory(ActionCallback callback) {
        request("withdraw/history", null, callback);
    }

    /** The task centre is the main screen's coin tab. */
    public void openTaskList(Activity activity) {
        // Only posts TASK_TAB (2) on tabselect_key; the activity argument is not used.
        BindingAdapters.getChannel("tabselect_key", Integer.class).post(TASK_TAB);
    }

    /** The task-centre fragment for the coin tab. */
    public Fragment createTaskFragment() {
        return new TaskFragment();
    }

    /** Plays a reward ad: the mock ad, as no ad network serves this SDK. */
    public void showRewardAd(Activity activity, AdCallback callback) {
        // The listener is static and set before the start so that the mock activity can find it; a
        // second call replaces the first listener.
        AdMockActivity.adListener = callback;
        activity.startActivity(new Intent(activity, AdMockActivity.class));
    }

    /** Shows the balance in a coin panel: the coins, and the cash where the panel has it. */
    public void bindPanel(GoldCoinPanel panel) {
        bindBalance(panel.coinTextView, panel.yuanTextView);
    }

    public void bindBalance(TextView coinText, TextView cashText) {
        if (coinText != null) {
            coinText.setText(String.valueOf(coins));
        }
        if (cashText != null) {
            cashText.setText(yuan(cash));
        }
    }

    public static String yuan(int fen) {
        // Splits fen into yuan and two-digit fen: 1234 gives 12.34 and 5 gives 0.05.
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    /** Takes the user of an answer as the current one and tells the panels. */
    public void setUser(JSONObject user) {
        // Missing fields fall back to null, 0 or false, so a user without a token counts as logged
        // out for isLoggedIn.
        token = user.optString("token", null);
        uid = user.optInt("uid");
        name = user.optString("name", null);
        coins = user.optInt("coins");
        cash = user.optInt("cash");
        coinEnabled = user.optBoolean("coin_enabled");
        // The whole object is saved so that the next init can restore it.
        prefs().edit().putString("user", user.toString()).apply();
        BindingAdapters.userInfo = this;
        // The post on REFRESH_KEY makes listening coin panels show the new balance.
        BindingAdapters.getChannel(REFRESH_KEY, String.class).post("refresh_data");
    }

    public static JSONObject body(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Pairs are taken as key then value, and keys must be Strings; an unpaired last key is
            // dropped, and a JSONException stops the loop with the earlier pairs kept.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Sends a request (a POST when there is a body) off the main thread; the answer comes back on it. */
    public void request(final String path, final JSONObject body, final ActionCallback callback) {
        // Read now, on the caller's thread, so a request uses the token from the moment it was
        // queued even if a later answer changes it.
        final String currentToken = token;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                String failure;
                try {
                    JSONObject json = new JSONObject(send(path, body, currentToken));
                    // Only code 0 counts as success; a missing code reads as -1 and fails with
                    // msg, or with "error" when msg is absent.
                    failure = json.optInt("code", -1) == 0 ? null : json.optString("msg", "error");
                    data = json.optJSONObject("data");
                } catch (IOException | JSONException e) {
                    // Network and parse failures become the exception's text, which callers such
                    // as TaskFragment show in a toast.
                    failure = e.toString();
                }
                deliver(data, failure, callback);
            }
        });
    }

    public void deliver(final JSONObject data, final String failure, final ActionCallback callback) {
        MainThreadRunner.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // Set on the main thread right before the callback, so the callback reads this
                // request's result.
                answer = data;
                error = failure;
                // Only successful answers that carry a user object replace the current user, and
                // this happens before the callback, so the callback already sees the new balance.
                if (failure == null && data != null && data.optJSONObject("user") != null) {
                    setUser(data.optJSONObject("user"));
                }
                if (callback == null) {
                    return;
                }
                // A success can still leave answer null when the backend sends no data object.
                if (failure == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public static String send(String path, JSONObject body, String token) throws IOException {
        // The URL is SERVER plus the path, passed through ServerSettings.url before the connection
        // opens.
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSettings.url(SERVER + path)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (body != null) {
            // Enabling output makes HttpURLConnection send a POST; without a body the request
            // stays a GET.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        // Statuses of 400 and up are read from the error stream so that their JSON code and msg
        // still reach request; a null stream yields empty text, which then fails to parse.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        } finally {
            BindingAdapters.closeQuietly(in);
            connection.disconnect();
        }
        return text.toString("UTF-8");
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in exactly while a token is held, whether it was restored or came from login.
        return token != null;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getNickname() {
        return name;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getCount() {
        return String.valueOf(coins);
    }

    @Override
    public boolean isCoinEnabled() {
        return coinEnabled;
    }
}
