/*
 * Callback contract for activity lifecycle events, from creation through destruction, plus a hook
 * called when a fragment attaches to an activity.
 */
package app.cloud.monitor.upload;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onFragmentAttached(Activity activity, Fragment fragment);
}
