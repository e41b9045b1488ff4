/*
 * Draws a circular progress ring on its own surface: a filled back disc, a progress arc whose
 * sweep is progress degrees, and a bitmap centred on top. Animation frames run on a RenderThread
 * that surfaceCreated starts and surfaceDestroyed stops. Every 20 ms a frame advances progress,
 * locks the canvas, calls drawFrame and reposts itself. Progress and completion reach the listener
 * on the main thread through MainThreadRunner. A startAnimation made before the surface exists is
 * parked in pendingStart and replayed by surfaceCreated, and onMeasure must have set the bounds
 * before any frame is drawn.
 */
package com.cg.sd.kl.impl.goldcoin.ui;

import app.res.ids.ColorIds;
import app.res.ids.DrawableIds;
import app.client.sdk.gold.coin.base.ui.ProgressListener;
import lib.sdk.gold.base.common.thread.executor.MainThreadRunner;
import lib.view.ui.kit.widget.tools.DisplayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CircularProgressView extends SurfaceView implements SurfaceHolder.Callback {
    
    // 背景圆环
    public Paint backPaint;
    /**
     * Set by onMeasure; drawFrame needs it, so frames only make sense after the first measure.
     */
    public RectF backBounds;
    
    // 进度圆环
    public Paint progPaint;
    /**
     * Inset from backBounds by half of ringWidth on every side.
     */
    public RectF progressBounds;
    /**
     * Fixed at 5dp here and used only to inset progressBounds; it is not the progress stroke
     * width.
     */
    public float ringWidth;
    /**
     * Resolved colour values, kept so onMeasure can rebuild the gradient against the new measured
     * width.
     */
    public int[] gradientColors;
    /**
     * Sweep of the progress arc in degrees, 0 to 360, written by the render thread while
     * animating.
     */
    public float progress;
    
    //surface
    public SurfaceHolder surfaceHolder;
    /**
     * Shared slot for the canvas locked by each frame on the render thread.
     */
    public Canvas canvas;
    public Paint bitmapPaint = new Paint();
    public Bitmap bitmap;
    public ProgressListener listener;

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化背景圆环
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        // Overwritten by setDefaultSettings; with FILL style the stroke width only matters to
        // onMeasure, which shrinks the circle by the thicker of the two strokes.
        backPaint.setStrokeWidth(5);
        backPaint.setColor(Color.LTGRAY);

        // 初始化进度圆环
        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        ringWidth = DisplayUtils.dp2px(getContext(), 5.0f);
        // Also overwritten by setDefaultSettings, which sets 2dp.
        progPaint.setStrokeWidth(3);
        progPaint.setColor(Color.BLUE);

        gradientColors = null;
        progress = 0;

        // 初始化SurfaceHolder
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setDefaultSettings();

        // Keeps the surface above the window and translucent, so the areas drawFrame clears show
        // what is behind.
        setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_video_page_lun_redbag);
    }

    /**
     * Uses xdpi over the 160 baseline; e.g. 100 px at an xdpi of 320 gives 50.
     */
    public int pxToDp(int px) {
        return Math.round(px / (getContext().getResources().getDisplayMetrics().xdpi / 160.0f));
    }

    /**
     * Animation length in seconds, kept so surfaceCreated can replay a start that came too early.
     */
    public int steps;
    public AtomicBoolean pendingStart = new AtomicBoolean(false);
    /**
     * Frames drawn since the last start; reset by startAnimation and advanced on the render
     * thread.
     */
    public int frameCount = 0;

    /**
     * 启动进度动画，动画绘制完毕后返回监听器里面的完成回调
     *
     * @param steps    动画总时长，单位秒（每20毫秒绘制一帧）
     * @param listener 监听器回调
     */
    public void startAnimation(final int steps, final ProgressListener listener) {
        this.steps = steps;
        this.listener = listener;
        frameCount = 0;
        // No surface yet: remember the request and let surfaceCreated call this again.
        if (renderThread == null) {
            pendingStart.set(true);
            return;
        }
        // Starts from the current progress, so a paused ring resumes where it stopped.
        final float startProgress = getProgress();
        final float endProgress = 360.0f;
        // At 20 ms a frame there are 50 frames a second; e.g. steps 5 gives 360 / 5 / 50 = 1.44
        // degrees per frame, so a ring from 0 needs 250 frames.
        final float stepDegrees = (360.0f / steps) / 50;
        final RenderThread thread = renderThread;
        Runnable frameTask = new Runnable() {
            @Override
            public void run() {
                // Progress is recomputed from the start value and the frame count, not
                // accumulated, and the first frame (frameCount 0) redraws the start value.
                float addProgress = frameCount * stepDegrees;
                final float newProgress = startProgress + addProgress;
                if (null != listener) {
                    MainThreadRunner.INSTANCE.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(newProgress);
                        }
                    });
                }
                // The frame that reaches 360 is not drawn and does not call setProgress, so
                // progress keeps the last drawn value below 360; onProgress still reports the
                // final value.
                if (newProgress >= endProgress) {
                    thread.ensureHandler().removeCallbacks(this);
                    if (null != listener) {
                        MainThreadRunner.INSTANCE.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete();
                            }
                        });
                    }
                } else {
                    setProgress(newProgress);

                    frameCount++;
                    try {
                        // lockCanvas can return null when the surface is not ready; drawFrame
                        // skips null and only a locked canvas is posted back.
                        canvas = surfaceHolder.lockCanvas();
                        drawFrame(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }


                    // Reposts only while the thread is running; surfaceDestroyed clears the flag,
                    // which ends the loop.
                    if (thread.running.get()) {
                        thread.ensureHandler().postDelayed(this, 20);
                    }
                }
            }
        };
        // The first frame comes 20 ms after the call.
        if (thread.running.get()) {
            thread.ensureHandler().postDelayed(frameTask, 20);
        }
    }

    /** Stops the ring where it stands; startAnimation goes on from there. */
    public void pauseAnimation() {
        pendingStart.set(false);
        // No handler means no frame was ever queued, so clearing pendingStart is all there is to
        // do.
        final Handler handler = renderThread == null ? null : renderThread.handler;
        final CountDownLatch stopped = new CountDownLatch(1);
        // Between two frames on the render thread, so that no running frame posts the next one after it.
        if (handler != null && handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Drops every queued frame, including one already posted for the next 20 ms slot.
                handler.removeCallbacksAndMessages(null);
                stopped.countDown();
            }
        })) {
            try {
                // Blocks the caller for at most one second until the removal has run;
                // postAtFrontOfQueue returns false once the looper is quitting, and then no wait
                // happens.
                stopped.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Clears to transparent, fills the back disc, draws the arc clockwise from 275 degrees (just
     * past twelve o'clock) for progress degrees, then centres the bitmap.
     */
    public void drawFrame(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawArc(backBounds, 0, 360, true, backPaint);
            canvas.drawArc(progressBounds, 275, progress, false, progPaint);
            canvas.drawBitmap(bitmap, getWidth() / 2.0f - bitmap.getWidth() / 2, getHeight() / 2.0f - bitmap.getHeight() / 2, bitmapPaint);
        }
    }

    /**
     * 获取进度
     */
    public float getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算宽度
        int sizeW = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // 计算高度
        int sizeH = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // 取两者最小值作为View基准尺寸
        int size = sizeW > sizeH ? sizeH : sizeW;

        // The circle's side, held in padding, is the smaller content dimension minus the thicker
        // stroke; e.g. content 100 x 80 px with strokes 9 and 6 gives 80 - 9 = 71, left (100 - 71)
        // / 2 = 14 and top (80 - 71) / 2 = 4.
        Paint biggerPaint = backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint : progPaint;
        int padding = (int) (size - biggerPaint.getStrokeWidth());

        int left = (sizeW - padding) / 2 + getPaddingLeft();
        int top = (sizeH - padding) / 2 + getPaddingTop();

        backBounds = new RectF(left, top, left + padding, top + padding);

        progressBounds = new RectF(backBounds.left + (ringWidth / 2), backBounds.top + (ringWidth / 2),
                backBounds.right - (ringWidth / 2), backBounds.bottom - (ringWidth / 2));

        // 如果存在多彩画笔颜色数据的件则生成Shader
        if (gradientColors != null && gradientColors.length > 1) {
            // Vertical gradient from y 0 to the measured width, mirrored beyond it.
            LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progPaint.setShader(gradient);
        }
    }

    /**
     * Resolves the resource id now and does not redraw; the next frame shows it.
     */
    public void setBackColor(@ColorRes int resColor) {
        backPaint.setColor(ContextCompat.getColor(getContext(), resColor));
    }

    /**
     * 设置背景圆环线粗细【单位：像素】
     *
     * @param ringWidth 像素
     */
    public void setBackWidth(int ringWidth) {
        backPaint.setStrokeWidth(ringWidth);
    }

    public void setDefaultSettings() {
        setBackColor(ColorIds.gold_circular_bg);
        setBackWidth(DisplayUtils.dp2px(getContext(), 3.0f));
        setProgWidth(DisplayUtils.dp2px(getContext(), 2.0f));
        setProgColor(ColorIds.gold_circular_progColor);
    }

    /**
     * 设置进度绘制颜色
     *
     * @param resColor 颜色值的资源ID，[R.color.]
     */
    public void setProgColor(@ColorRes int resColor) {
        progPaint.setColor(ContextCompat.getColor(getContext(), resColor));
        // Removes any gradient so the solid colour shows; gradientColors is kept, so the next
        // onMeasure puts the gradient back.
        progPaint.setShader(null);
    }

    /**
     * 设置进度绘制多彩渐变颜色
     *
     * @param multiResColors 多个颜色值的资源ID，[R.color.]，至少2个
     */
    public void setProgColor(@ColorRes int[] multiResColors) {
        // Fewer than two colours are ignored, since a linear gradient needs at least two.
        if (multiResColors == null || multiResColors.length < 2)
            return;

        gradientColors = new int[multiResColors.length];
        for (int i = 0; i < multiResColors.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), multiResColors[i]);
        }
        // Before the first measure the width is 0; onMeasure rebuilds the gradient once the size
        // is known.
        LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
        progPaint.setShader(gradient);

        invalidate();
    }

    /**
     * 设置进度绘制线粗细【单位：像素】
     *
     * @param ringWidth 像素
     */
    public void setProgWidth(int ringWidth) {
        progPaint.setStrokeWidth(ringWidth);
    }

    /**
     * 手动控制进度
     *
     * @param progress 进度，值：0-360
     */
    public void setProgress(float progress) {
        // No redraw happens here; the value shows on the next frame drawn by the animation.
        this.progress = progress;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        // A new thread for each surface; ensureHandler starts it and sets running, and then a
        // parked start is replayed.
        renderThread = new RenderThread("circle_progress_render_thread", null);
        renderThread.ensureHandler();
        if (pendingStart.get()) {
            pendingStart.set(false);
            startAnimation(steps, listener);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        //Not needed
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        // Clearing running stops frames from reposting; quitSafely lets messages already due run
        // and then ends the looper.
        if (null != renderThread) {
            renderThread.running.set(false);
            renderThread.quitSafely();
        }
    }

    public RenderThread renderThread;

    /**
     * HandlerThread whose Handler is created on first use; running tells frames whether to repost.
     */
    public final class RenderThread extends HandlerThread {

        public final AtomicBoolean running = new AtomicBoolean(false);
        public Handler handler;
        public Handler.Callback callback = null;

        public RenderThread(String name, Handler.Callback callback) {
            super(name, 0);
        }

        /**
         * Starts the thread and builds the Handler only once, under the class lock, so concurrent
         * callers share one; getLooper waits until the thread's looper is ready.
         */
        public Handler ensureHandler() {
            synchronized (RenderThread.class) {
                if (handler == null) {
                    start();
                    handler = new Handler(getLooper(), callback);
                    running.set(true);
                }
                return handler;
            }
        }
    }
}
