package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.proguard.model.DynamicModel;

/**
 * Stand-in for the DP short-drama SDK's entry (outside code with no registry package): init reads the settings
 * asset into DynamicModel, starts the app's AppLog when the config asks for it, and reports the result on the
 * main thread; the factory makes the plain player widget of this stand-in.
 */
public final class DPSdk {
    private static volatile boolean initSuccess;
    private static DPSdkConfig config;

    private DPSdk() {
    }

    public static void init(Context context, String settingsAsset, final DPSdkConfig sdkConfig) {
        config = sdkConfig;
        DynamicModel settings = null;
        String error = null;
        try {
            settings = DPContentApi.settings(context, settingsAsset);
        } catch (Exception e) {
            error = e.toString();
        }
        if (settings != null && sdkConfig.needInitAppLog) {
            AppLog.init(context, new InitConfig(settings.appId, "drama"));
        }
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initSuccess = failure == null;
                if (sdkConfig.initListener != null) {
                    sdkConfig.initListener.onInitComplete(initSuccess, initSuccess ? "success" : failure);
                }
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static IDPWidgetFactory factory() {
        return IDPWidgetFactory.INSTANCE;
    }
}
