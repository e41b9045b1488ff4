package com.ellaza.ads.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    public Paint paint;
    public int progress;

    public int width, height;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.paint = new Paint();
        this.paint.setDither(true); // 防抖动
        this.paint.setAntiAlias(true); // 去锯齿
        this.paint.setStrokeWidth(10);

        this.paint.setColor(Color.RED);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: width 480 at progress 25 gives
        // 12000 / 100 = 120 px, while 25 / 100 first would give 0. progress is not clamped, and
        // before the first size change width is 0.
        canvas.drawRect(0, 0, (width * progress) / 100, height, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        super.onSizeChanged(w, h, oldw, oldh);
    }


}
