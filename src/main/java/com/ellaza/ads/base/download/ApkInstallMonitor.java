/*
 * Waits for specific packages to be installed and notifies the callbacks registered for them.
 * watch queues a callback and registers this receiver for package-added broadcasts when the queue
 * was empty. onReceive matches the added package against each pending callback, confirms it
 * through PackageManager, fires onInstalled, drops the matched callbacks and unregisters once none
 * remain. run serves as a timeout that unregisters the receiver without clearing the queue.
 */
package com.ellaza.ads.base.download;

import app.ads.sdk.download.install.InstallCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ApkInstallMonitor extends BroadcastReceiver implements Runnable {
    public final List<InstallCallback> pendingCallbacks = new ArrayList<InstallCallback>();
    public final Context context;

    public ApkInstallMonitor(Context context) {
        // The application context keeps the registration independent of any activity lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Adds a callback; the first one registers this receiver for package-added broadcasts (a
     * manifest receiver gets none since API 26).
     */
    public void watch(InstallCallback callback) {
        if (this.pendingCallbacks.isEmpty()) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package-added intents carry a package: URI, so the filter needs this scheme to match
            // them at all.
            filter.addDataScheme("package");
            this.context.registerReceiver(this, filter);
        }
        this.pendingCallbacks.add(callback);
    }

    /**
     * The timeout: stops listening.
     */
    @Override
    public void run() {
        this.context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || !intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            return;
        }

        // For a package: URI the scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        // Matches are collected and removed after the loop instead of being removed while
        // iterating by index.
        List<InstallCallback> installedCallbacks = new ArrayList<InstallCallback>();
        for (int i = 0; i < this.pendingCallbacks.size(); ++i) {
            InstallCallback callback = this.pendingCallbacks.get(i);
            try {
                if (!packageName.equals(callback.getPackageName())) {
                    continue;
                }
                // Throws NameNotFoundException when the package is not present, leaving that
                // callback pending.
                context.getPackageManager().getPackageInfo(packageName, 0);
                callback.onInstalled();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            installedCallbacks.add(callback);
        }
        this.pendingCallbacks.removeAll(installedCallbacks);
        if (this.pendingCallbacks.size() == 0) {
            this.context.unregisterReceiver(this);
        }
    }
}
