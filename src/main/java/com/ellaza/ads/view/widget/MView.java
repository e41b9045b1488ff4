package com.ellaza.ads.view.widget;

import app.thread.ThreadPool;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MView extends View {
    /**
     * -1 << 30 is 0xC0000000, which is -1073741824; getId always returns it.
     */
    public static final int ID = -1 << 30;

    public MView(Context context) {
        super(context);
    }

    @Override
    public boolean post(Runnable action) {
        // On the main thread the action runs at once instead of being queued; from any other
        // thread it is sent as message 1 to ThreadPool's main handler. Both paths report true.
        boolean inCurrentThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (inCurrentThread) {
            action.run();
        } else {
            Pair<Runnable, Object> pair = new Pair<>(action, null);
            ThreadPool.getMainHandler().obtainMessage(1, pair).sendToTarget();
        }

        return true;
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Uses the shared main handler, so the delay does not depend on this view being attached.
        ThreadPool.getMainHandler().postDelayed(action, delayMillis);
        return true;
    }

    @Override
    public Handler getHandler() {
        return ThreadPool.getMainHandler();
    }

    /**
     * Redraw requests are dropped, so nothing redraws this view on request.
     */
    @Override
    public void invalidate() {

    }

    @Override
    public void postInvalidate() {

    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom) {

    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public boolean isClickable() {
        return super.isClickable();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

    }

    /**
     * Always null; setLayoutParams above ignores its argument.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public float getAlpha() {
        return super.getAlpha();
    }

    @Override
    public void getDrawingRect(Rect outRect) {
        getGlobalVisibleRect(outRect, null);
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    @Override
    public IBinder getWindowToken() {
        return super.getWindowToken();
    }

    @Override
    public int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    public int getWindowVisibility() {
        return super.getWindowVisibility();
    }

    @Override
    public boolean isAttachedToWindow() {
        return super.isAttachedToWindow();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    /**
     * Consumes every touch event, whether or not the view is enabled or clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
        return super.getGlobalVisibleRect(r, globalOffset);
    }
}
