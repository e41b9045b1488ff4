package com.ellaza.ads.v.policy;

import sdk.lib.ads.view.args.ViewStatus;
import sdk.lib.ads.view.args.ViewStatus.Default;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.Objects;

public class FeedsListFrameLayout2 extends StrategyLayout {
    /**
     * Never null: the setter below replaces a null argument with ViewStatus.defaultValue.
     */
    public ViewStatus viewStatus = ViewStatus.defaultValue;

    public FeedsListFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewStatusListener(ViewStatus v) {
        viewStatus = v != null ? v : ViewStatus.defaultValue;
    }

    @Override
    public void onAttachedToWindow() {
        // The cast throws ClassCastException unless viewStatus is a ViewStatus.Default, so a
        // listener of any other type fails on attach, draw, detach and window visibility change;
        // this check runs before the base class does any work.
        Objects.requireNonNull((Default) viewStatus);
        super.onAttachedToWindow();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Objects.requireNonNull((Default) viewStatus);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        Objects.requireNonNull((Default) viewStatus);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        Objects.requireNonNull((Default) viewStatus);
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean isShown() {
        boolean v=super.isShown();
        return v;
    }



    @Override
    public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
        return super.getGlobalVisibleRect(r, globalOffset);
    }
}
