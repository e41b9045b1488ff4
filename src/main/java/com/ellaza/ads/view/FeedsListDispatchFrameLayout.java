/*
 * A layout that sends touches falling inside eventDispatcher's visible screen area to that view,
 * in the view's local coordinates. All other touches go through normal dispatch.
 */
package com.ellaza.ads.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.ads.view.policy.StrategyLayout;

public class FeedsListDispatchFrameLayout extends StrategyLayout {
    /**
     * When this is null, every touch goes through normal dispatch.
     */
    public View eventDispatcher;

    public FeedsListDispatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventDispatcher(View view) {
        eventDispatcher = view;
    }

    /**
     * A touch that lands on eventDispatcher's area on screen goes to it, in its own coordinates;
     * any other touch takes the normal dispatch, so each touch reaches what the user touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect area = new Rect();
        // The view must be visible on screen, and the raw screen point must fall inside its
        // visible rectangle.
        if (eventDispatcher != null && eventDispatcher.getGlobalVisibleRect(area)
                && area.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            int[] at = new int[2];
            eventDispatcher.getLocationOnScreen(at);
            // A copy is moved, so the caller's event keeps its coordinates.
            MotionEvent local = MotionEvent.obtain(ev);
            // Screen point minus view origin: raw (300, 500) with the view at (100, 200) gives
            // (200, 300).
            local.setLocation(ev.getRawX() - at[0], ev.getRawY() - at[1]);
            boolean handled = eventDispatcher.dispatchTouchEvent(local);
            // The copy is released only after dispatch returns.
            local.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
