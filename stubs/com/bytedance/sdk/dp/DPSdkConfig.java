package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's init settings.
 */
public final class DPSdkConfig {
    public boolean debug;
    public boolean needInitAppLog;
    public InitListener initListener;

    public interface InitListener {
        void onInitComplete(boolean isSuccess, String msg);
    }

    public static final class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            config.needInitAppLog = need;
            return this;
        }

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
