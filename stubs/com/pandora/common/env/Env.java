package com.pandora.common.env;

import android.content.Context;

import app.log.api.AppLogClient;

/**
 * Stand-in for the video SDK's (TTSDK) global environment: the app's context, id, name and region ("china" or
 * "amercia", the SDK's spelling) and its AppLog client, set once at init.
 */
public final class Env {
    private static volatile Context context;
    private static volatile String appId;
    private static volatile String appName;
    private static volatile String appRegion;
    private static volatile AppLogClient appLogClient;

    private Env() {
    }

    public static void init(Context context, String appId, String appName, String appRegion, AppLogClient client) {
        Env.context = context.getApplicationContext();
        Env.appId = appId;
        Env.appName = appName;
        Env.appRegion = appRegion;
        Env.appLogClient = client;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static AppLogClient getAppLogClient() {
        return appLogClient;
    }

    public static String getAppID() {
        return appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppRegion() {
        return appRegion;
    }
}
