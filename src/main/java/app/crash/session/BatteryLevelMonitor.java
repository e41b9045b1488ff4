/*
 * Keeps a whole-number battery percentage up to date for the crash processors. The constructor
 * posts a task to a shared background handler, and that task registers a receiver for
 * battery-changed broadcasts; each broadcast then overwrites batteryLevel. Because registration
 * runs later on the handler's thread, batteryLevel reads 0 until the first broadcast has been
 * handled.
 */
package app.crash.session;

import app.crash.core.runtime.BackgroundHandler;
import app.crash.core.runtime.BackgroundThreads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Message;

import crash.sdk.core.ErrorLogger;

public class BatteryLevelMonitor {

    /**
     * Written only by BatteryReceiver and 0 before the first battery-changed broadcast arrives.
     */
    public int batteryLevel;

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    // A missing level extra counts as 0, and a missing scale extra as 100, so an
                    // intent with neither gives 0.
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Multiplying by a float before dividing keeps the fraction; for example level
                    // 45 and scale 50 give 45 * 100.0 / 50 = 90.
                    batteryLevel = (int) (level * 100.0f / scale);
                }
            } catch (Throwable ignored) {
            }
        }
    }
    public BatteryLevelMonitor(Context context) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    BatteryReceiver batteryReceiver = new BatteryReceiver();
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    context.registerReceiver(batteryReceiver, filter);
                } catch (Throwable e) {
                    ErrorLogger.error("NPTH_CATCH", e);
                }
            }
        };
        BackgroundHandler handler = BackgroundThreads.getHandler();
        // Message.obtain with a Runnable makes task the message callback, so the handler's thread
        // runs the registration with no delay.
        handler.sendMessage(Message.obtain(handler.handler, task), 0L);
    }
}
