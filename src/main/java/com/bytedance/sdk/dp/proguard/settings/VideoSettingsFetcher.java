/*
 * Holds the video-settings request parameters and runs AppLogPollTask on a daemon timer once
 * started. With polling on, the task repeats every POLL_INTERVAL; otherwise it runs once. Only the
 * first start(true) creates the timer.
 */
package com.bytedance.sdk.dp.proguard.settings;

import android.content.Context;

import app.log.store.AppLogPollTask;
import app.log.store.SettingsFetcher;

import java.util.HashMap;
import java.util.Timer;

/** The video-settings fetcher: its request parameters, and polling through AppLogPollTask once started. */
public class VideoSettingsFetcher {
    /** The request key of the app info. */
    public static String appInfoKey = "app_info";
    /** How often the settings are polled [ms]. */
    public static final long POLL_INTERVAL = 3600000L;
    private static VideoSettingsFetcher instance;
    public final SettingsFetcher fetcher = new SettingsFetcher();
    public boolean polling = true;
    private Timer timer;

    public static synchronized VideoSettingsFetcher getInstance(Context context) {
        // Created lazily, and the method is synchronized so concurrent first calls share one
        // instance.
        if (instance == null) instance = new VideoSettingsFetcher();
        return instance;
    }

    /** A host for the settings service; the address setting decides it here. */
    public static void setHost(String host) {
    }

    public void addParams(HashMap<String, Object> params) {
        // A key that is already present is overwritten by the new value.
        fetcher.params.putAll(params);
    }

    /** Whether it polls after the first fetch. */
    public void setPolling(boolean poll) {
        polling = poll;
    }

    /** Starts fetching: once, or on a timer while polling. */
    public synchronized void start(boolean start) {
        // A false argument, or a timer that already exists, makes the call do nothing.
        if (!start || timer != null) return;
        // The timer thread is a daemon, so it does not keep the process alive.
        timer = new Timer("video_settings", true);
        // The first run starts with no delay and then repeats every 3,600,000 ms, one hour.
        // polling is read only here, so setPolling after start has no effect.
        if (polling) timer.schedule(new AppLogPollTask(fetcher), 0, POLL_INTERVAL);
        else timer.schedule(new AppLogPollTask(fetcher), 0);
    }
}
