package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's drama-player settings.
 */
public final class DPWidgetDramaDetailParams {
    public DPDrama drama;
    public int bottomOffset;
    public int scriptTipsTopMargin;
    public IDPDramaListener listener;
    public IDPAdListener adListener;

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams drama(DPDrama drama) {
        this.drama = drama;
        return this;
    }

    public DPWidgetDramaDetailParams bottomOffset(int offset) {
        this.bottomOffset = offset;
        return this;
    }

    public DPWidgetDramaDetailParams scriptTipsTopMargin(int margin) {
        this.scriptTipsTopMargin = margin;
        return this;
    }

    public DPWidgetDramaDetailParams listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetDramaDetailParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
