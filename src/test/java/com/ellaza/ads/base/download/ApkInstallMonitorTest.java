/*
 * Registers two InstallCallbacks with an ApkInstallMonitor and simulates installs by adding each
 * package to the shadow package manager and broadcasting ACTION_PACKAGE_ADDED with a package: URI.
 * Only the callback whose getPackageName matches the broadcast's package is called and removed
 * from pendingCallbacks. The receiver stays registered while any callback is pending and is
 * unregistered once the last one has fired.
 */
package com.ellaza.ads.base.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ads.sdk.download.install.InstallCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkInstallMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> installed = new ArrayList<>();

    /**
     * The callback records its own package name, so the installed list shows which callbacks fired
     * and in what order.
     */
    private InstallCallback waitFor(String packageName) {
        return new InstallCallback() {
            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public void onInstalled() {
                installed.add(packageName);
            }
        };
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The package is installed in the shadow package manager before the broadcast goes out, so
        // both agree by the time the receiver runs.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Robolectric delivers the broadcast on the main looper, so idling here runs the receiver
        // before install returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callsTheCallbackOfTheAddedPackageAndStopsWhenNoneIsLeft() {
        ApkInstallMonitor monitor = new ApkInstallMonitor(app);
        monitor.watch(waitFor("com.example.game"));
        monitor.watch(waitFor("com.example.shop"));

        install("com.example.game");
        assertEquals(List.of("com.example.game"), installed);
        assertEquals(1, monitor.pendingCallbacks.size());
        // "package:x" matches no callback; this only checks that a receiver still accepts the
        // added-package action while one callback is pending.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:x"))));

        install("com.example.shop");
        assertEquals(List.of("com.example.game", "com.example.shop"), installed);
        // After the second install no callback is pending, and the registered receiver list is
        // empty.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }
}
