package com.ellaza.ads.v.policy;

import ads.cache.AdCache;
import ads.cache.key.AdListener;
import ads.view.args.AdStrategyWorkArgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class StrategyLayout extends FrameLayout {
    /**
     * blocked starts true, so touches reach FrameLayout's normal dispatch only after a caller sets
     * it to false.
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
            AdCache.getService(AdListener.class);
            throw null;
        }

        return super.dispatchTouchEvent(ev);
    }


}
