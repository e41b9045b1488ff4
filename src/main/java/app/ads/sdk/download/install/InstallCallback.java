/*
 * Names the package being awaited and is told once it is installed.
 */
package app.ads.sdk.download.install;

/**
 * Waits for the install of a downloaded app's package.
 */
public interface InstallCallback {
    String getPackageName();

    void onInstalled();
}
