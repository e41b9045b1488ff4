package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's draw-feed settings.
 */
public final class DPWidgetDrawParams {
    public IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
