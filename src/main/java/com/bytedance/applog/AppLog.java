/*
 * Static facade over one AnalyticsCore that is created when the class loads. Every static method
 * forwards to that single instance, so callers using getInstance and callers using the statics
 * share the same state and the same init.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import analytics.core.AnalyticsCore;
import sdk.analytics.api.AppLogApi;

/** The static face of the default AppLog instance. */
public final class AppLog {
    private static final AnalyticsCore DEFAULT = new AnalyticsCore();

    /**
     * The private constructor leaves the statics as the only way to use the class.
     */
    private AppLog() {
    }

    public static AppLogApi getInstance() {
        return DEFAULT;
    }

    /** Starts the default instance once with its config (and starts sending unless autoStart is off). */
    public static void init(Context context, InitConfig config) {
        DEFAULT.init(context, config);
    }

    public static void start() {
        DEFAULT.start();
    }

    public static void onEventV3(String event, JSONObject params) {
        DEFAULT.onEventV3(event, params);
    }

    public static void flush() {
        DEFAULT.flush();
    }
}
