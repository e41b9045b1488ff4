/*
 * Frame layout that reports the progress of the CircularProgressView it contains.
 */
package com.cg.sd.kl.impl.goldcoin.ui;

import app.res.ids.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FloatingCircleProgressLayout extends FrameLayout {

    public FloatingCircleProgressLayout(@NonNull Context context) {
        super(context);
    }

    public FloatingCircleProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingCircleProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks the child up by progress_view on every call; it must be present and be a
     * CircularProgressView, or this throws. The result is the sweep in degrees, 0 to 360.
     */
    public float getProgress() {
        return ((CircularProgressView) findViewById(ViewIds.progress_view)).getProgress();
    }
}
