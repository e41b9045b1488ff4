/*
 * Covers the main screen's first start. A PrivacyDialog appears, and one of its buttons leads to a
 * storage permission request with code 101. A grant then stores the permission flag, posts
 * refresh_data on the homefragment_refresh channel, and starts the crash tracker and AppLog.
 * Robolectric never answers a permission request, so grant() grants in the shadow application and
 * calls the result method itself. The later tests go on past the grant to a worker's crash report
 * and to AppLog's terminate event.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import analytics.core.AnalyticsCore;
import app.crash.session.AppStateMonitor;
import app.util.device.BindingAdapters;
import dialog.PrivacyDialog;
import insight.core.runtime.CrashTestSupport;
import server.AppLogHandler;
import server.CrashEndpoints;
import server.StandInServer;

/** The storage-permission dialog of the main screen and the grant branch behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearChannels() {
        // Clears the static channel map before each test, so a value posted earlier, such as
        // refresh_data, cannot satisfy or break the channel assertions.
        BindingAdapters.channels.clear();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so work the screen posts on start, such as showing the dialog, has
        // run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void grant(MainActivity activity) {
        shadowOf(app).grantPermissions(STORAGE);
        // Both entries are GRANTED; a mix with one DENIED, as in aDenialOrCancelRunsNothing,
        // stores nothing.
        activity.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    private boolean storedGrant() {
        return (Boolean) BindingAdapters.readFlag(app, "wei_duanju_PERMISSION", false);
    }

    @Test
    public void okAsksForStorageAndAGrantRunsTheGrantBranch() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.ay4).performClick();
        assertFalse(dialog.isShowing());
        // That one click both dismisses the dialog and asks for the two permissions under code
        // 101.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        grant(activity);
        assertTrue(storedGrant());
        assertEquals("refresh_data", BindingAdapters.get("homefragment_refresh").getValue());

        // Once granted the dialog does not come back.
        ShadowDialog.reset();
        // ShadowDialog.reset dropped the first dialog, so null here means the second start showed
        // none because the flag is stored.
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDenialOrCancelRunsNothing() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The other button only dismisses; no permission request is recorded.
        dialog.findViewById(R.id.ay2).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(storedGrant());
        assertNull(BindingAdapters.get("homefragment_refresh").getValue());
    }

    @Test
    public void afterTheGrantAWorkerCrashLongAfterHomeShowedIsAJavaCrash() throws Exception {
        // Resets the crash support first, passing a handler that does nothing with the thread and
        // error.
        CrashTestSupport.reset((thread, error) -> { });
        MainActivity activity = start();
        grant(activity);
        // The crash tracker the grant started was given Home as resumed; that was 9 s before the crash.
        assertTrue(AppStateMonitor.switchTime > 0);
        AppStateMonitor.switchTime -= 9000;

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("late");
        });
        worker.start();
        worker.join();
        // The report arrives off the test thread, so waitFor polls until the endpoint holds one;
        // the first must be typed java.
        assertTrue(CrashTestSupport.waitFor(() -> !CrashEndpoints.crashReports.isEmpty()));
        assertEquals("java", CrashEndpoints.crashReports.get(0).getString("crash_type"));
    }

    @Test
    public void afterTheGrantTheFirstTerminateCountsTheTimeOnHome() throws Exception {
        StandInServer.start();
        // Clears the engine and the private started flag of the AppLog singleton, so the start the
        // grant triggers is the one this test observes.
        AnalyticsCore appLog = (AnalyticsCore) com.bytedance.applog.AppLog.getInstance();
        appLog.engine = null;
        ReflectionHelpers.setField(appLog, "started", false);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        grant(home.get());
        // The ad SDK's success, then the drama SDK's start of AppLog, come on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(appLog.engine != null);
        // Just over a second on Home before the pause, so the terminate's duration must be at
        // least 1 s and stay under the 60 s bound.
        Thread.sleep(1100);
        home.pause();
        // Pausing Home ends the session; flush() pushes the pending events so the terminate can
        // reach AppLogHandler.packs.
        appLog.flush();

        String session = appLog.engine.playSession.sessionId;
        assertTrue(CrashTestSupport.waitFor(() -> terminate(session) != null));
        long seconds = terminate(session).getLong("duration");
        assertTrue(String.valueOf(seconds), seconds >= 1 && seconds < 60);
    }

    /** The terminate event of that session among the packs the collector took. */
    private static JSONObject terminate(String session) {
        for (JSONObject pack : AppLogHandler.packs) {
            JSONArray terminates = pack.optJSONArray("terminate");
            // optJSONArray gives null for a pack without terminates, and the loop condition checks
            // that before length().
            for (int i = 0; terminates != null && i < terminates.length(); i++) {
                if (session.equals(terminates.optJSONObject(i).optString("session_id"))) {
                    return terminates.optJSONObject(i);
                }
            }
        }
        return null;
    }
}
