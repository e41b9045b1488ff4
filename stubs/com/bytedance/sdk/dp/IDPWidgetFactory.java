package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's widget factory.
 */
public final class IDPWidgetFactory {
    static final IDPWidgetFactory INSTANCE = new IDPWidgetFactory();

    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new DramaDetailWidget(params);
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DrawWidget(params);
    }
}
