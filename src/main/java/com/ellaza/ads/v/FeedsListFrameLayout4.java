package com.ellaza.ads.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.ads.v.policy.StrategyLayout;

public class FeedsListFrameLayout4 extends StrategyLayout {
    public View eventDispatcher;

    public FeedsListFrameLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventDispatcher(View view) {
        eventDispatcher = view;
    }

    /**
     * Touches never reach this layout's own children or StrategyLayout's blocked check, because
     * super is never called; with no eventDispatcher set, every event is reported unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (eventDispatcher != null) {
            return eventDispatcher.dispatchTouchEvent(ev);
        }
        return false;
    }
}
