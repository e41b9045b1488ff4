/*
 * Forwards this layout's window lifecycle and draw events to a replaceable ViewStatus, so outside
 * code can follow when the view is attached, drawn, detached or its window's visibility changes.
 * Each forwarding override calls the listener first and the base class second, so the listener
 * sees the view before the base does its work. The field always holds a listener, so the overrides
 * call it without null checks.
 */
package com.ellaza.ads.view.policy;

import sdk.lib.ads.view.args.ViewStatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

public class FeedsListStatusFrameLayout extends StrategyLayout {
    /**
     * Never null: the setter below replaces a null argument with ViewStatus.defaultValue.
     */
    public ViewStatus viewStatus = ViewStatus.defaultValue;

    public FeedsListStatusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The new listener gets only events that come after this call; events already delivered are
     * not passed to it again.
     */
    public void setViewStatusListener(ViewStatus v) {
        viewStatus = v != null ? v : ViewStatus.defaultValue;
    }

    @Override
    public void onAttachedToWindow() {
        // The listener hears of each change before the base class does any work.
        viewStatus.onAttached(this);
        super.onAttachedToWindow();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // dispatchDraw runs every time the children are redrawn, so the listener's onDraw is
        // called on each such pass and not just once.
        viewStatus.onDraw(this);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        viewStatus.onDetached(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        viewStatus.onWindowVisibilityChanged(this, visibility);
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }



    @Override
    public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
        return super.getGlobalVisibleRect(r, globalOffset);
    }
}
