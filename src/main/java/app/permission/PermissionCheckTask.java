/*
 * Reports the current grant state of permissions to an activity without prompting the user: each
 * is checked through the PackageManager for the activity's package, and the results go to the
 * activity's onRequestPermissionsResult with the same request code and array. The activity must
 * implement PermissionResultListener, or run throws ClassCastException.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionCheckTask implements Runnable {

    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionCheckTask(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();

        for (int i = 0; i < permissions.length; i++) {
            // Each result keeps the index of its permission.
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
        }

        ((PermissionResultListener) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
