/*
 * Receives permission results as parallel arrays of permissions and grant states, keyed by request
 * code.
 */
package app.permission;

public interface PermissionResultListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
