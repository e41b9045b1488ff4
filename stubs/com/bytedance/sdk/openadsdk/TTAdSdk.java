package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle ad SDK's entry (an ad service, not rebuilt): init keeps the config and answers
 * success on the main thread, as the SDK's asynchronous init does.
 */
public final class TTAdSdk {
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Always answers success, never fail, unlike the SDK, which can report a failed init.
     */
    public static void init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
