/*
 * Runnable that sets an install-started flag in the install settings file. The held context
 * matters only if that file isn't opened yet.
 */
package app.util;

import android.content.Context;

public final class InstallStartedTask implements Runnable {
    public final Context context;

    public InstallStartedTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        InstallSettings.settingsPrefs.get(context).edit().putBoolean("_install_started_v2", true).apply();
    }
}
