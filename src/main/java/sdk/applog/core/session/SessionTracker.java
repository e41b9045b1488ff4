/*
 * Tracks analytics sessions for one engine. startSession creates a random session id, resets the
 * static event counter shared by every tracker, and for foreground sessions updates a per-day
 * session order kept in the string cache, adding a LaunchInfo to the caller's list when the start
 * event carries a time. fillEventInfo then stamps later events with that session id, user
 * identifiers and the next counter value. buildDurationBundle reports foreground time since the
 * last report. startSession and buildDurationBundle are synchronized on the tracker, but
 * fillEventInfo is not.
 */
package sdk.applog.core.session;

import analytics.core.NetworkUtils;
import app.log.sdk.engine.Engine;
import device.sysinfo.AppContext;
import app.event.model.BaseEvent;
import app.event.model.LaunchInfo;
import app.event.model.PageEvent;
import app.event.model.TerminateEvent;
import app.util.AppLogger;

import android.os.Bundle;
import android.text.TextUtils;

import com.apm.applog.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class SessionTracker {

    public static long userId;
    public final Engine host;
    public final AppLog appLog;
    public static LaunchEvent launchEvent;
    public volatile String firstSessionId;
    public volatile long lastEventTime;
    public volatile boolean foreground;
    public long pauseStart;
    /**
     * Stays -1 until a session starts, and is set back to -1 whenever a session is started by a
     * LaunchEvent.
     */
    public long sessionStartTime = -1L;
    public String sessionId;
    public static long sessionSeq;
    public PageEvent pageEvent;
    public PageEvent lastEvent;
    public int sessionOrder;
    public String sessionDay;
    public int sendTimes;

    public SessionTracker(Engine host) {
        this.host = host;
        this.appLog = AppLog.getInstance(host.appInfo.getAppId());
    }

    /**
     * Only a PageEvent can be unfinished; every other event type yields false.
     */
    public static boolean isUnfinishedPage(BaseEvent event) {
        if (event instanceof PageEvent) {
            return ((PageEvent) event).isUnfinished();
        }
        return false;
    }

    /**
     * Pre-increment, so the first call after startSession resets the counter to 10000 returns
     * 10001.
     */
    public static long nextSequence() {
        return ++sessionSeq;
    }

    public synchronized Bundle buildDurationBundle(long time, long minValue) {
        final long lastTime = this.lastEventTime;
        // No report is made unless play is enabled, the session is in the foreground, not paused,
        // and lastEventTime holds a positive time.
        if (!this.host.appContext.playControl.isPlayEnable() || !this.foreground || this.pauseStart != 0 || lastTime <= 0)
            return null;
        final long dur = time - lastTime;
        // With lastEventTime 10000, time 75000 and minValue 60000, dur is 65000, so
        // current_duration is 65 seconds and the next report measures from 75000; dur equal to
        // minValue gives null.
        if (dur > minValue) {
            final Bundle bundle = new Bundle();
            bundle.putInt("session_no", this.sessionOrder);
            ++this.sendTimes;
            bundle.putInt("send_times", this.sendTimes);
            bundle.putLong("current_duration", dur / 1000L);
            bundle.putString("session_start_time", BaseEvent.DATE_FORMAT.format(new Date(this.sessionStartTime)));
            this.lastEventTime = time;
            return bundle;
        }
        return null;
    }

    public synchronized LaunchInfo startSession(BaseEvent baseEvent, ArrayList<BaseEvent> list, boolean newSession) {
        long startTimeMillis;
        // A LaunchEvent start yields -1, which later skips building a LaunchInfo.
        if (baseEvent instanceof LaunchEvent) {
            startTimeMillis = -1L;
        } else {
            startTimeMillis = baseEvent.localTimeMs;
        }
        this.sessionId = UUID.randomUUID().toString();
        // firstSessionId is set once, by the first new session started outside the main process.
        if (newSession && !this.host.mainProcess && TextUtils.isEmpty(this.firstSessionId)) {
            this.firstSessionId = this.sessionId;
        }
        sessionSeq = 10000L;
        this.sessionStartTime = startTimeMillis;
        this.foreground = newSession;
        this.pauseStart = 0L;
        this.lastEventTime = 0L;

        if (newSession) {
            Calendar calendar = Calendar.getInstance();
            // day key: year, zero-based month and day of month concatenated
            String dayKey = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
            AppContext appContext = this.host.appContext;

            // Persisted day and order are read only while the in-memory day is empty, that is, on
            // the first new session of this tracker.
            if (TextUtils.isEmpty(sessionDay)) {
                sessionDay = appContext.stringCache.getString("session_last_day", "");
                sessionOrder = appContext.stringCache.getInt("session_order", 0);
            }
            // A saved day equal to today with order 2 gives order 3; any other day resets the
            // order to 1.
            if (!dayKey.equals(sessionDay)) {
                sessionDay = dayKey;
                sessionOrder = 1;
            } else {
                ++sessionOrder;
            }

            appContext.stringCache.edit().putString("session_last_day", dayKey).putInt("session_order", sessionOrder).apply();

            sendTimes = 0;
            // Seeding the time lets buildDurationBundle measure from session start; background
            // sessions keep 0, so it returns null for them.
            this.lastEventTime = baseEvent.localTimeMs;
        }

        LaunchInfo launchInfo;
        if (startTimeMillis != -1L) {
            launchInfo = new LaunchInfo();
            launchInfo.sessionId = this.sessionId;
            launchInfo.background = !this.foreground;
            launchInfo.teaEventIndex = nextSequence();
            launchInfo.setLocalTimeMs(this.sessionStartTime);
            launchInfo.osVersion = this.host.appInfo.getOsVersion();
            launchInfo.appVersion = this.host.appInfo.getAppVersion();
            launchInfo.userId = userId;
            launchInfo.userUniqueId = this.appLog.getUserUniqueID();
            launchInfo.ssid = this.appLog.getSsid();
            launchInfo.abSdkVersion = this.appLog.getAbSdkVersion();
            int isFirstLaunch;
            if (newSession) {
                // Defaults to 1 when never stored and is cleared to 0 below, so only the first
                // foreground launch reports 1.
                isFirstLaunch = this.host.appContext.cachedValue.getInt("is_first_time_launch", 1);
            } else {
                isFirstLaunch = 0;
            }
            launchInfo.isFirstLaunch = isFirstLaunch;
            if (newSession && isFirstLaunch == 1) {
                this.host.appContext.cachedValue.edit().putInt("is_first_time_launch", 0).apply();
            }
            list.add(launchInfo);
        } else {
            launchInfo = null;
        }

        // Only a non-positive launch source is replaced; an existing positive value is kept.
        if (AppLog.sLaunchFrom <= 0) {
            AppLog.sLaunchFrom = 6;
        }
        AppLogger.log("startSession, " + (this.foreground ? "fg" : "bg") + ", " + this.sessionId, null);
        return launchInfo;
    }

    /**
     * A null event is ignored; otherwise each call uses up one sequence number.
     */
    public void fillEventInfo(BaseEvent event) {
        if (event != null) {
            event.userId = userId;
            event.userUniqueId = this.appLog.getUserUniqueID();
            event.ssid = this.appLog.getSsid();
            event.sessionId = this.sessionId;
            event.teaEventIndex = nextSequence();
            event.abSdkVersion = this.appLog.getAbSdkVersion();
            event.netType = NetworkUtils.getNetworkType(this.host.context).getValue();
        }
    }

    /**
     * Serves as a marker type: startSession treats it as a start without a LaunchInfo.
     */
    public static class LaunchEvent extends TerminateEvent {
    }
}
