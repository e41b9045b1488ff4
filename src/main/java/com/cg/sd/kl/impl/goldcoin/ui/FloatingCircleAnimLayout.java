/*
 * Paints a filled circle in gold_circular_bg behind the children of a RelativeLayout. onMeasure
 * builds the bounds and paint on every measure. dispatchDraw then draws the circle before handing
 * over to the children, so they appear on top of it.
 */
package com.cg.sd.kl.impl.goldcoin.ui;

import app.res.ids.ColorIds;
import lib.view.ui.kit.widget.tools.DisplayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class FloatingCircleAnimLayout extends RelativeLayout {

    public RectF bounds;
    public Paint paint;

    public FloatingCircleAnimLayout(Context context) {
        super(context);
    }

    public FloatingCircleAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingCircleAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs bounds and paint from onMeasure; drawing before the children keeps them above the
     * circle.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.drawArc(bounds, 0, 360, true, paint);
        super.dispatchDraw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int circleWidth = DisplayUtils.dp2px(getContext(), 61.0f);
        int circleHeight = DisplayUtils.dp2px(getContext(), 61.0f);
        // 计算宽度
        int sizeW = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // 计算高度
        int sizeH = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // 取两者最小值作为View基准尺寸
        int size = sizeW > sizeH ? sizeH : sizeW;

        int padding = size - DisplayUtils.dp2px(getContext(), 3.0f);

        int left = (sizeW - padding) / 2 + getPaddingLeft();
        int top = (sizeH - padding) / 2 + getPaddingTop();

        bounds = new RectF(left, top, left + padding, top + padding);
        // The circle is a fixed 61dp square at the layout's top-left corner, whatever size the
        // layout measured.
        bounds = new RectF(0, 0, circleWidth, circleHeight);

        // Rebuilt on each measure; with FILL and useCenter true in dispatchDraw the result is a
        // solid disc, which stroke width and cap do not shape.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(5);
        paint.setColor(ContextCompat.getColor(getContext(), ColorIds.gold_circular_bg));
    }
}
