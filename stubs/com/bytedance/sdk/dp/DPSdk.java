package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the DP short-drama SDK's entry (outside code with no registry package): init records the
 * settings and reports success on the main thread; the factory makes the plain player widget of this stand-in.
 */
public final class DPSdk {
    private static volatile boolean initSuccess;
    private static DPSdkConfig config;

    private DPSdk() {
    }

    public static void init(Context context, String settingsAsset, final DPSdkConfig sdkConfig) {
        config = sdkConfig;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initSuccess = true;
                if (sdkConfig.initListener != null) {
                    sdkConfig.initListener.onInitComplete(true, "success");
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
