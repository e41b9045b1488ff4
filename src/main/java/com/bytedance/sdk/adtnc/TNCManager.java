/*
 * Keeps the TNC network config for one app id. start loads the stored config, wires both
 * strategies to this listener and triggers a first fetch. Every trigger queues fetch on a single
 * worker thread. fetch asks CONFIG_URL with the aid and platform and retries up to
 * RetryConfig.retryLimit times. On a 200 answer it stores the "data" object through
 * TncConfigStore, swaps the volatile config and passes the response to NetHeaderStrategy. prepare
 * must come first for TimerStrategy to see every activity, though start also calls it.
 */
package com.bytedance.sdk.adtnc;

import android.app.Application;
import android.content.Context;

import app.tnc.predictor.RetryConfig;
import app.tnc.provider.TncDefaultProvider;
import app.tnc.provider.resolver.TncProvider;

import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.dp.proguard.config.TncConfig;
import com.bytedance.sdk.dp.proguard.listener.StrategyListener;
import com.bytedance.sdk.dp.proguard.strategy.NetHeaderStrategy;
import com.bytedance.sdk.dp.proguard.strategy.TimerStrategy;
import com.bytedance.sdk.dp.proguard.tnc.TncConfigStore;
import com.bytedance.sdk.dp.proguard.tnc.TncLogger;
import com.bytedance.sdk.dp.proguard.tnc.UrlParamBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import util.ServerSettings;

/**
 * The ad SDK's network-config (TNC) manager: keeps the config the TNC server sends per app id (TncConfigStore),
 * fetches it at start and again whenever TimerStrategy (back from the background, every 3 h) or NetHeaderStrategy
 * (a "tnc-cmd: 10000@newer version" response header) fires.
 */
public class TNCManager implements ITNCDepend, StrategyListener {
    public static final String CONFIG_URL = "https://tnc.api.example/get_domains/v5/";
    /**
     * Created eagerly, so every caller of getInstance shares the same strategies and config.
     */
    private static final TNCManager INSTANCE = new TNCManager();

    private final TncDefaultProvider provider = new TncDefaultProvider();
    /**
     * A single worker runs fetches one at a time and in order, so two triggers never write the
     * config at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private String aid;
    private TimerStrategy timerStrategy;
    private NetHeaderStrategy netHeaderStrategy;
    /**
     * The field is volatile because fetch writes it on the worker thread while getConfig and
     * onResponse read it on other threads.
     */
    private volatile TncConfig config;

    public static TNCManager getInstance() {
        return INSTANCE;
    }

    /** Builds TimerStrategy; called from Application.onCreate, before any activity starts, so it counts them all. */
    public synchronized void prepare(Application application) {
        // Only the first call keeps its application and builds the timer strategy, and later calls
        // change nothing.
        if (timerStrategy == null) {
            context = application;
            timerStrategy = new TimerStrategy(this);
        }
    }

    /** Starts the manager for the app id once: reads the stored config, then fetches it from the server. */
    public synchronized void start(Context context, String aid) {
        // A non-null netHeaderStrategy marks the manager as started, so a second start is ignored,
        // even one with another aid.
        if (netHeaderStrategy != null) {
            return;
        }
        this.aid = aid;
        // The cast requires the application context to be an Application.
        prepare((Application) context.getApplicationContext());
        // The stored copy is read before any network call, so getConfig answers at once, or gives
        // null when nothing valid was stored.
        config = TncConfig.parse(TncConfigStore.getConfig(this, 1));
        timerStrategy.setListener(this);
        netHeaderStrategy = new NetHeaderStrategy(this);
        netHeaderStrategy.setListener(this);
        // The first fetch goes through the same path as every later trigger.
        onStrategyTrigger(true);
    }

    public TncConfig getConfig() {
        return config;
    }

    @Override
    public void onStrategyTrigger(boolean sync) {
        // Every trigger, whatever its sync flag, queues an asynchronous fetch.
        executor.execute(this::fetch);
    }

    /** Hands one response of the app's HTTP layer to NetHeaderStrategy, which reads its tnc-cmd header. */
    public void onResponse(TNCResponse response) {
        // Responses that arrive before start are ignored.
        if (netHeaderStrategy != null) {
            netHeaderStrategy.handleProbeResponse(response, config);
        }
    }

    private void fetch() {
        UrlParamBuilder url = new UrlParamBuilder(ServerSettings.url(CONFIG_URL));
        url.addParam("aid", aid);
        url.addParam("device_platform", "android");
        // Each non-200 answer or exception uses up one attempt. With a limit of 3, at most three
        // requests are made, and after that the old config stays.
        for (int i = 0; i < RetryConfig.retryLimit; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url.build()).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code != 200) {
                        TncLogger.log("TNCManager", "fetch", "code", code);
                        // The continue still runs the finally block, so the connection is closed
                        // before the next attempt.
                        continue;
                    }
                    TNCResponse response = new TNCResponse(code, connection.getHeaderFields(),
                            read(connection.getInputStream()));
                    // A body without a "data" object throws here and counts as a failed attempt.
                    JSONObject data = new JSONObject(response.body).getJSONObject("data");
                    // The config is saved before it is swapped in, so the stored copy is never
                    // older than the one in memory.
                    TncConfigStore.saveConfig(this, 1, data.toString());
                    config = new TncConfig(data);
                    // The fresh response is also checked by NetHeaderStrategy for its tnc-cmd
                    // header.
                    onResponse(response);
                    return;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                TncLogger.log("TNCManager", "fetch", "failed", e);
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until read returns -1 or 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // The collected bytes are decoded as UTF-8.
        return out.toString("UTF-8");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String aid() {
        return aid;
    }

    @Override
    public TncProvider provider() {
        return provider;
    }
}
