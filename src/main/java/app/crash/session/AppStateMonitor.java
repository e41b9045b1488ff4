/*
 * Keeps a process-wide record of activity state and serializes it to JSON. The constructor
 * registers an ActivityLifecycleTracker, which writes this instance's fields and the static switch
 * and foreground fields on every callback. getInstance builds a single instance from
 * CrashConfig.context. recordEvent keeps the latest maxEvents lifecycle events in a list used as a
 * FIFO ring. aliveToJson and destroyedToJson turn the parallel name and time lists into arrays of
 * name and time objects.
 */
package app.crash.session;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crash.sdk.core.CrashConfig;
import app.crash.common.DateFormats;

public class AppStateMonitor {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile AppStateMonitor appStateMonitor;

    public static int switchType = 1;
    public static boolean coldStart = true;
    public static boolean savedStateRestored;
    public static boolean inForeground;
    /**
     * Stays at -1 until the tracker classifies a resume.
     */
    public static long switchTime = -1;
    public static boolean reportEnabled;

    public String createdActivity;
    public String resumedActivity;
    public String startedActivity;
    public String pausedActivity;
    public String stoppedActivity;

    public long createdTime;
    public long resumedTime;
    public long startedTime;
    public long pausedTime;
    public long stoppedTime;

    public int resumedCount;
    public List<String> aliveActivityNames = new ArrayList<>();
    public List<Long> aliveActivityTimes = new ArrayList<>();
    public List<String> destroyedActivityNames = new ArrayList<>();
    public List<Long> destroyedActivityTimes = new ArrayList<>();
    /**
     * The head holds the oldest event and the tail the newest.
     */
    public LinkedList<ActivityEvent> activityEvents = new LinkedList<>();
    public boolean resumed = false;
    public long backgroundTime = -1;
    public Application application;

    /**
     * Example: with 50 stored events, a 51st call polls the oldest, appends it at the tail and
     * overwrites it, so the size stays at 50.
     */
    public int maxEvents = 50;

    public static void recordEvent(AppStateMonitor appStateMonitor,String activityName, long time, String type) {
        // A null monitor throws here, outside the try block. Any later failure is swallowed and
        // the event is lost.
        Objects.requireNonNull(appStateMonitor);
        try {
            ActivityEvent event = null;
            // When full, the oldest event is moved to the end and reused
            if (appStateMonitor.activityEvents.size() >= appStateMonitor.maxEvents) {
                event = appStateMonitor.activityEvents.poll();
                if (event != null) {
                    appStateMonitor.activityEvents.add(event);
                }
            }
            // Still null when the list is below the cap, or when poll found nothing.
            if (event == null) {
                event = new ActivityEvent(activityName, type, time);
                appStateMonitor.activityEvents.add(event);
            }

            // Redundant for a new event, but needed to overwrite a reused one.
            event.eventType = type;
            event.activityName = activityName;
            event.time = time;
        } catch (Throwable ignored) {
        }
    }

    public AppStateMonitor(@NonNull Application application) {
        this.application = application;
        try {
            // With a null application, no callbacks are registered and every field keeps its
            // default.
            if (application != null) {
                // Each construction registers another tracker bound to that instance.
                application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
            }
        } catch (Throwable ignored) {

        }
    }


    /**
     * A JSONException is swallowed, so the returned object may lack one or both keys.
     */
    public final JSONObject eventToJson(String name, long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("time", time);
        } catch (JSONException e) {

        }
        return object;
    }

    public final JSONArray aliveToJson() {
        JSONArray array = new JSONArray();
        if (aliveActivityNames == null || aliveActivityNames.isEmpty()) {
            return array;
        }

        // Relies on the time list being at least as long as the name list. A shorter time list
        // makes get throw, and the loop stops with the entries built so far.
        for (int i = 0; i < aliveActivityNames.size(); i++) {
            try {
                array.put(eventToJson(aliveActivityNames.get(i), aliveActivityTimes.get(i)));
            } catch (Throwable ignored) {
                break;
            }
        }

        return array;
    }

    public final JSONArray destroyedToJson() {
        JSONArray array = new JSONArray();
        if (destroyedActivityNames == null || destroyedActivityNames.isEmpty()) {
            return array;
        }

        // Same pairing rule as aliveToJson, applied to the destroyed lists.
        for (int i = 0; i < destroyedActivityNames.size(); i++) {
            try {
                array.put(eventToJson(destroyedActivityNames.get(i), destroyedActivityTimes.get(i)));
            } catch (Throwable ignored) {
                break;
            }
        }

        return array;
    }


    /**
     * CrashConfig.context must be set before the first call. Otherwise a monitor with no callbacks
     * is created and cached for good.
     */
    public static AppStateMonitor getInstance() {
        if (appStateMonitor == null) {
            synchronized (AppStateMonitor.class) {
                if (appStateMonitor == null) {
                    appStateMonitor = new AppStateMonitor(CrashConfig.context);
                }
            }
        }
        return appStateMonitor;
    }

    /**
     * Mutable, so that recordEvent can recycle instances once the log is full.
     */
    public static class ActivityEvent {
        public String eventType;
        public long time;
        public String activityName;

        public ActivityEvent(String activityName, String eventType, long time) {
            this.eventType = eventType;
            this.time = time;
            this.activityName = activityName;
        }

        @Override
        public String toString() {
            // Renders as the formatted time, then the activity name and the event type.
            return DateFormats.getDateFormat().format(new Date(time)) + " : " + activityName + " " + eventType;
        }
    }

}
