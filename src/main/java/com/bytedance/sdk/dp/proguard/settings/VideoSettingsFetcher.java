package com.bytedance.sdk.dp.proguard.cp;

import android.content.Context;

import app.log.store.AppLogPollTask;
import app.log.store.SettingsFetcher;

import java.util.HashMap;
import java.util.Timer;

/** The video-settings fetcher: its request parameters, and polling through AppLogPollTask once started. */
public class a {
    /** The request key of the app info. */
    public static String b = "app_info";
    /** How often the settings are polled [ms]. */
    public static final long POLL_INTERVAL = 3600000L;
    private static a instance;
    public final SettingsFetcher fetcher = new SettingsFetcher();
    public boolean polling = true;
    private Timer timer;

    public static synchronized a a(Context context) {
        if (instance == null) instance = new a();
        return instance;
    }

    /** A host for the settings service; the address setting decides it here. */
    public static void a(String host) {
    }

    public void a(HashMap<String, Object> params) {
        fetcher.params.putAll(params);
    }

    /** Whether it polls after the first fetch. */
    public void b(boolean poll) {
        polling = poll;
    }

    /** Starts fetching: once, or on a timer while polling. */
    public synchronized void a(boolean start) {
        if (!start || timer != null) return;
        timer = new Timer("video_settings", true);
        if (polling) timer.schedule(new AppLogPollTask(fetcher), 0, POLL_INTERVAL);
        else timer.schedule(new AppLogPollTask(fetcher), 0);
    }
}
