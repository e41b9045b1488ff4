package com.ellaza.ads.view.policy;

import ads.cache.AdCache;
import ads.cache.key.AdListener;
import ads.util.MotionEventWrapper;
import ads.view.args.AdStrategyWorkArgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class StrategyLayout extends FrameLayout {
    /**
     * While blocked (the initial state) each touch is first offered to the AdListener service with
     * the touch, hit rect and size; unless it handles the touch, the normal dispatch follows.
     */
    public AdStrategyWorkArgs strategy = new AdStrategyWorkArgs();
    public boolean blocked = true;

    public StrategyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrategyLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (blocked) {
            strategy.event = new MotionEventWrapper(ev);
            getHitRect(strategy.hitRect);
            strategy.viewWidth = getWidth();
            strategy.viewHeight = getHeight();
            final AdListener listener = AdCache.getService(AdListener.class);
            if (listener.onStrategyTouch(this, strategy, ev))
                return true;
        }

        return super.dispatchTouchEvent(ev);
    }


}
