/*
 * Draggable floating container that follows the finger inside its parent, optionally snaps to the
 * nearer side on release, and reports short presses to a MagnetViewListener. onInterceptTouchEvent
 * records the down position, refreshes bounds and stops any running snap, then claims the gesture
 * once horizontal travel reaches the touch slop; onTouchEvent moves the view by raw-coordinate
 * deltas clamped by maxX, maxY and the status bar. Snapping is done by the inner FloatAnimator,
 * which reposts itself on the main looper for about 400 ms. On rotation the bounds are recomputed
 * and the view snaps back to its last side.
 */
package com.cg.sd.kl.impl.goldcoin.ui.floating;

import app.client.sdk.gold.coin.base.ui.floating.MagnetViewListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingLayout extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Y kept across a switch to landscape; zero means nothing saved, and moveToEdge consumes it
     * once.
     */
    public float savedY;
    public float downX;
    public float downRawX;
    public float downRawY;
    public float startX;
    public float startY;
    /**
     * Largest X that keeps the view inside the parent, while maxY is the full parent height, so Y
     * clamps subtract getHeight themselves.
     */
    public int maxX;
    public int maxY;
    /**
     * Top limit for dragging; stays 0 when the system dimension cannot be found.
     */
    public int statusBarHeight;
    public long downTime;
    /**
     * Side of the last snap after a drag, reused when the layout snaps again after rotation.
     */
    public boolean lastSnapLeft = true;
    public boolean draggable = true;
    public boolean dismissOnTouch;
    public boolean autoMoveToEdge = true;
    public MagnetViewListener magnetViewListener;
    /**
     * One shared animator, so a new snap replaces the target of a running one.
     */
    public FloatAnimator edgeAnimator = new FloatAnimator();

    public FloatingLayout(Context context) {
        this(context, null);
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getIdentifier returns 0 for an unknown name, hence the check for a positive id.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        setClickable(true);
    }

    public void moveToEdge(boolean toLeft, boolean ignoreY) {
        // Snaps 13 px inside the chosen edge; with a parent 1080 wide and a view 200 wide, maxX is
        // 880 and a right snap lands at 867.
        float targetX = toLeft ? 13 : maxX - 13;
        float currentY = getY();
        // 使用屏幕旋转前保存的Y值
        if (!ignoreY && savedY != 0) {
            currentY = savedY;
            savedY = 0;
        }
        // Keeps the view inside vertically; with maxY 1920 and height 200, a Y of 1800 becomes
        // 1720.
        float y = Math.min(Math.max(0, currentY), maxY - getHeight());
        FloatAnimator animator = edgeAnimator;
        animator.targetX = targetX;
        animator.targetY = y;
        animator.startTime = System.currentTimeMillis();
        // startTime is the origin of the 400 ms animation, and posting runs the first frame on the
        // main thread.
        animator.handler.post(animator);
    }

    public void updateBounds() {
        ViewGroup parent = (ViewGroup) getParent();
        // Without a parent the bounds keep their previous values.
        if (parent != null) {
            maxX = parent.getWidth() - getWidth();
            maxY = parent.getHeight();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            final boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Going to landscape stores the portrait Y; the landscape snap ignores it, and the
            // later snap back in portrait restores it and clears it. A drag release in between
            // resets it to zero.
            if (landscape) {
                // 只有竖屏的时候需要保存Y值，竖屏变横屏下一步会修正Y的值
                savedY = getY();
            }
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateBounds();
                    moveToEdge(lastSnapLeft, landscape);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startX = getX();
                startY = getY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                downTime = System.currentTimeMillis();
                updateBounds();
                // Cancels a pending snap frame so the animation does not fight the new drag.
                edgeAnimator.handler.removeCallbacks(edgeAnimator);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is compared with the slop, so a purely vertical drag that
                // a child consumes is not taken from it.
                intercept = Math.abs(downX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }

        return intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false; // 这里防止下一句空指针
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggable) {
                    LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                    // Raw screen coordinates are used so that moving the view does not change the
                    // measured finger delta.
                    float moveX = startX + event.getRawX() - downRawX;
                    // match_parent时不应该再移动了
                    if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
                        // Out-of-range positions are pushed 13 px inside: with maxX 880, -5
                        // becomes 13 and 900 becomes 867.
                        if (moveX < 0) {
                            moveX = 13;
                        }
                        if (moveX > maxX) {
                            moveX = maxX - 13;
                        }
                        setX(moveX);
                    }
                    // match_parent时不应该再移动了
                    float moveY = startY + event.getRawY() - downRawY;
                    if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                        // Y is kept below the status bar and above the point where the bottom
                        // would leave the parent.
                        if (moveY < statusBarHeight) {
                            moveY = statusBarHeight;
                        }
                        if (moveY > maxY - getHeight()) {
                            moveY = maxY - getHeight();
                        }
                        setY(moveY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A manual drag overrides any Y saved before rotation.
                savedY = 0;
                if (autoMoveToEdge && draggable) {
                    // The side is chosen against half of maxX in integer division; with maxX 881,
                    // an X of 440.5 snaps right.
                    moveToEdge(lastSnapLeft = getX() < (maxX / 2), false);
                }
                // Only press time decides a tap; a fast drag under 150 ms also calls onClick.
                if (System.currentTimeMillis() - downTime < 150) {
                    if (magnetViewListener != null) {
                        magnetViewListener.onClick(this);
                    }
                    // With dismissOnTouch, a short press also removes the view from its parent.
                    if (dismissOnTouch && getParent() != null) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;

        }
        // Every event is consumed, so parents never see touches that reach this view.
        return true;
    }

    /**
     * 松手后是否自动吸附到边缘
     *
     * @param autoMove  是否自动吸附到边缘
     */
    public void setAutoMoveToEdge(boolean autoMove) {
        this.autoMoveToEdge = autoMove;
    }

    /**
     * 点击回调监听
     *
     * @param viewListener  监听器
     */
    public void setMagnetViewListener(MagnetViewListener viewListener) {
        this.magnetViewListener = viewListener;
    }

    @SuppressLint("HandlerLeak")
    public class FloatAnimator implements Runnable {
        /**
         * Bound to the main looper, so frames run on the UI thread whoever posts them.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        public long startTime;
        public float targetX;
        public float targetY;

        @Override
        public void run() {
            // 视图已脱离窗口时停止动画
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Each frame moves the fraction elapsed/400 of the remaining distance; at 100 ms that
            // is 25 %, and from 400 ms on the view lands exactly on the target and reposting
            // stops.
            float percent = (System.currentTimeMillis() - startTime) / 400f;
            float clampedPercent = Math.min(1f, percent);
            float distanceX = (targetX - getX()) * clampedPercent;
            float distanceY = (targetY - getY()) * clampedPercent;
            setX(getX() + distanceX);
            setY(getY() + distanceY);
            if (clampedPercent < 1f) handler.post(this);
        }
    }
}
