/*
 * Triggers its listener in two ways. It fires synchronously when the app returns after all its
 * activities had stopped, and asynchronously from a main-thread timer set just over three hours
 * ahead. Lifecycle callbacks count started activities to decide when the app is in the background.
 * Each trigger re-arms the timer, and because scheduling cancels first, at most one timer message
 * is pending.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.dp.proguard.tnc.TncLogger;

public class TimerStrategy extends BaseStrategy {

    /**
     * activeCount and background change only in lifecycle callbacks, which the platform delivers
     * on the main thread; lastActiveTime is set once, at construction, and nothing else in this
     * class updates it.
     */
    private int activeCount = 0;
    private boolean background = false;
    private long lastActiveTime = System.currentTimeMillis();
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TncLogger.log("TimerStrategy", "timerHandler", "strategy trigger timer false");
            checkTimeout();
        }
    };

    public TimerStrategy(ITNCDepend depend) {
        super(depend);
        // The application context must be an Application, or this cast throws.
        registerLifecycle();
        scheduleTimer();
    }

    private void registerLifecycle() {
        ((Application) depend.getContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(
                        new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity,
                                                          Bundle savedInstanceState) {

                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                                activeCount++;
                                // For example: A starts (1), B starts (2), A stops (1), B stops
                                // (0, so background), then A starts again (1) and this branch
                                // fires once; onAppReenter runs before background is cleared.
                                if (background) {
                                    onAppReenter();
                                    background = false;
                                }
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {

                            }

                            @Override
                            public void onActivityPaused(Activity activity) {

                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                                // background becomes true only when the last started activity
                                // stops.
                                activeCount--;
                                background = activeCount == 0;
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity,
                                                                    Bundle outState) {

                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {

                            }
                        });
    }

    private void scheduleTimer() {
        cancelTimer();
        // 3 * 3600 * 1000 + 1000 = 10,801,000 ms, which is one second past the 10,800,000 ms
        // threshold that checkTimeout tests.
        timerHandler.sendEmptyMessageDelayed(1, 3 * 3600 * 1000 + 1000);
    }

    private void cancelTimer() {
        timerHandler.removeCallbacksAndMessages(null);
    }

    private void checkTimeout() {
        // If less than three hours have passed since lastActiveTime, nothing is notified and no
        // new timer is queued, so timer checks stop until onAppReenter schedules one.
        if (System.currentTimeMillis() - lastActiveTime >= 3 * 3600 * 1000) {
            notifyListener(false);
            scheduleTimer();
        }
    }

    private void onAppReenter() {
        TncLogger.log("TimerStrategy", "appReenter", "strategy trigger focus true");
        cancelTimer();
        notifyListener(true);
        scheduleTimer();
    }
}
