/*
 * Records Android activity lifecycle callbacks into a shared AppStateMonitor. Each callback stores
 * the class name and wall-clock time of the latest activity in that phase and appends to the
 * bounded event log through recordEvent. Create and destroy keep parallel lists of alive and
 * destroyed activities. Resume and pause keep a count of resumed activities, which drives the
 * resumed flag, the static foreground flag and the background time. The first resume after that
 * count reaches zero may set the static switchType and switchTime, using the pausedActivity that
 * the preceding pause stored.
 */
package app.crash.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared with the monitor: instance fields are written here, and static fields on
     * AppStateMonitor are written through the class.
     */
    public final AppStateMonitor state;

    public ActivityLifecycleTracker(AppStateMonitor state) {
        this.state = state;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        state.createdActivity = activity.getClass().getName();
        state.createdTime = System.currentTimeMillis();
        // Names and times are appended together so that equal indexes pair up; onActivityDestroyed
        // removes the same index from both lists.
        state.aliveActivityNames.add(state.createdActivity);
        // Read again at resume, where a restored activity blocks switch type 4.
        AppStateMonitor.savedStateRestored = bundle != null;

        // A create always marks the app as foregrounded, so switch type 3 can only follow a full
        // pause with no create in between.
        AppStateMonitor.inForeground = true;
        state.aliveActivityTimes.add(state.createdTime);

        AppStateMonitor.recordEvent(state,state.createdActivity, state.createdTime,"onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        state.startedActivity = activity.getClass().getName();
        state.startedTime = System.currentTimeMillis();
        AppStateMonitor.recordEvent(state,state.startedActivity, state.startedTime,"onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        state.resumedActivity = activity.getClass().getName();
        state.resumedTime = System.currentTimeMillis();
        // Paired with the decrement in onActivityPaused.
        state.resumedCount++;

        // This runs only on the first resume after the app stops being resumed.
        if (!state.resumed) {
            // coldStart starts true and is cleared here, so this branch runs on only the first
            // resume in the process.
            if (AppStateMonitor.coldStart) {
                AppStateMonitor.coldStart = false;
                AppStateMonitor.switchType = 1;
                AppStateMonitor.switchTime = state.resumedTime;
            }

            // Only a resume of the last paused activity is classified further. Returning to it gives type 4 if
            // the app still counts as in the foreground and the activity was not restored from saved state. It
            // gives type 3 if the app had gone to the background.
            if (state.resumedActivity.equals(state.pausedActivity)) {
                if (AppStateMonitor.inForeground && !AppStateMonitor.savedStateRestored) {
                    AppStateMonitor.switchType = 4;
                    AppStateMonitor.switchTime = state.resumedTime;
                } else if (!AppStateMonitor.inForeground) {
                    AppStateMonitor.switchType = 3;
                    AppStateMonitor.switchTime = state.resumedTime;
                }
            }
        }

        // Set after the check, so later resumes while the count stays above zero skip
        // classification.
        state.resumed = true;

        AppStateMonitor.recordEvent(state,state.resumedActivity, state.resumedTime,"onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        state.pausedActivity = activity.getClass().getName();
        state.pausedTime = System.currentTimeMillis();

        state.resumedCount--;

        // Android pauses the outgoing activity before resuming the next one, so moving from A to B
        // also brings the count from 1 to 0. B's resume then reclassifies only if B has A's class
        // name.
        if (state.resumedCount == 0) {
            state.resumed = false;
            AppStateMonitor.inForeground = false;
            // Uses uptime rather than the wall clock used for the other timestamps.
            state.backgroundTime = SystemClock.uptimeMillis();
        } else if (state.resumedCount < 0) {
            state.resumedCount = 0;
            state.resumed = false;
            AppStateMonitor.inForeground = false;
            state.backgroundTime = SystemClock.uptimeMillis();
        }

        AppStateMonitor.recordEvent(state,state.pausedActivity, state.pausedTime,"onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        state.stoppedActivity = activity.getClass().getName();
        state.stoppedTime = System.currentTimeMillis();
        AppStateMonitor.recordEvent(state,state.stoppedActivity, state.stoppedTime,"onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        // Matches by class name, so with two live instances of one class the earliest entry and
        // its paired time are removed.
        int index = state.aliveActivityNames.indexOf(name);
        if (index > -1 && index < state.aliveActivityNames.size()) {
            state.aliveActivityNames.remove(index);
            state.aliveActivityTimes.remove(index);
        }

        // The destroyed lists are only ever appended to.
        state.destroyedActivityNames.add(name);
        long time = System.currentTimeMillis();
        state.destroyedActivityTimes.add(time);
        AppStateMonitor.recordEvent(state, name, time,"onDestroy");
    }

}
