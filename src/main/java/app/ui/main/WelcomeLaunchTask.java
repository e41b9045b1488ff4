/*
 * Leaves the welcome screen: saves a true flag under the launcher key, starts MainActivity and
 * finishes the welcome activity.
 */
package app.ui.main;

import android.content.Intent;

import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.WelcomActivity;

import app.util.device.BindingAdapters;

public class WelcomeLaunchTask implements Runnable {
    public final WelcomActivity activity;

    public WelcomeLaunchTask(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BindingAdapters.saveValue(activity, "wei_duanju_LAUNCHER", true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the welcome screen from the back stack.
        activity.finish();
    }
}
