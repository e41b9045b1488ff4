package com.ellaza.ads.base.download;

import app.ads.sdk.download.install.InstallCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ApkInstallMonitor extends BroadcastReceiver implements Runnable {
    public final List<InstallCallback> pendingCallbacks = new ArrayList<InstallCallback>();

    @Override
    public void run() {
        throw null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only package-added broadcasts continue; a missing or different action returns at once.
        if (intent.getAction() == null || !intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            return;
        }

        // getData() must not be null here; for package broadcasts its scheme-specific part is the
        // package name.
        intent.getData().getSchemeSpecificPart();
        List<InstallCallback> delayedCallbacks = new ArrayList<InstallCallback>();
        // pendingCallbacks is read by index, so callbacks must not add to or remove from it during
        // the loop.
        for (int i = 0; i < this.pendingCallbacks.size(); ++i) {
            InstallCallback callback = this.pendingCallbacks.get(i);
            try {
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                callback.onInstalled();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            throw null;
        }
        this.pendingCallbacks.removeAll(delayedCallbacks);
        if (this.pendingCallbacks.size() == 0) {
            throw null;
        }
    }
}
