/*
 * Turns activity lifecycle callbacks into page-view events sent to AppLog. On resume it builds a
 * PageEvent whose refer key is the page paused before it, and marks whether the activity is
 * returning rather than freshly created. On pause it sends a clone of that event carrying the time
 * spent on the page. All state lives in static fields shared by every instance, so the callbacks
 * depend on the platform calling create, start, resume, pause, stop and destroy in order.
 */
package app.tracker;

import app.event.model.PageEvent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.apm.applog.AppLog;

import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    // 已创建的Activity
    public static final HashSet<Integer> createdActivityHashes = new HashSet<>(8);

    // 当前page对应的PageEvent对象
    public static PageEvent currentPage;
    // 处于started状态的Activity数量
    public static int startedCount;
    // 最近一次Activity暂停时的时间戳
    public static long backgroundTime;

    public static String lastPage;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        final long now = System.currentTimeMillis();
        // The param is empty, so pageKey is just the class name, and lastPage becomes the refer
        // key.
        currentPage = createPageEvent(activity.getClass().getName(), "", now, lastPage);

        // remove returns true only on the first resume after creation, which gives isBack 0; later
        // resumes find no entry and get 1.
        currentPage.isBack = !createdActivityHashes.remove(activity.hashCode()) ? 1 : 0;
        AppLog.receive(currentPage);

        if (!activity.isChild()) {
            Window window = activity.getWindow();
            if (window != null) {
                View decor = window.getDecorView();
                if (decor != null) {
                    decor.hashCode();
                }
            }
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {

        // Only a pause after a resume sends an event; clearing currentPage afterwards makes a
        // repeated pause a no-op.
        if (currentPage == null) {
            return;
        }

        lastPage = currentPage.pageKey;
        long now = System.currentTimeMillis();
        backgroundTime = now;

        PageEvent pageEnd = (PageEvent) currentPage.clone();
        pageEnd.setLocalTimeMs(now);
        long duration = now - currentPage.localTimeMs;
        // For example, a page resumed and paused within the same millisecond gives 0, which is
        // reported as 1000.
        if (duration <= 0) {
            duration = 1000;
        }
        pageEnd.duration = duration;
        AppLog.receive(pageEnd);
        currentPage = null;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (lastPage == null) {
            return;
        }

        // startedCount is lowered only when lastPage is set.
        startedCount--;
        // Once no activity is started, the next resume gets an empty refer key and backgroundTime
        // reads 0.
        if (startedCount <= 0) {
            lastPage = null;
            backgroundTime = 0;
        }

    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }



    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the entry for an activity destroyed before it was ever resumed.
        createdActivityHashes.remove(activity.hashCode());
    }

    public static PageEvent createPageEvent(String name, String param, long now, String lastPage) {
        PageEvent page = new PageEvent();
        // For example, name "a.Main" with param "7" gives "a.Main:7"; a null or empty param leaves
        // the name unchanged.
        if (!TextUtils.isEmpty(param)) {
            page.pageKey = name + ":" + param;
        } else {
            page.pageKey = name;
        }
        page.setLocalTimeMs(now);

        if (lastPage == null) {
            lastPage = "";
        }
        page.referPageKey = lastPage;

        // -1 marks the start event; the pause clone replaces it with a positive duration.
        page.duration = -1;
        return page;
    }
}
