/*
 * Builds small JSON status events and uploads them to CrashConfig.config.statusUrl on a background
 * thread. Crash events carry the crash type's name and the directory name; status events carry an
 * app id and a status, stamped with the current time.
 */
package crash.sdk.core.event;

import com.apm.insight.CrashType;

import org.json.JSONObject;

import app.crash.core.runtime.BackgroundThreads;
import crash.sdk.core.CrashConfig;
import npth.crash.task.CrashSender;

/** Sends the SDK's status events (a crash happened, the SDK's state) to the status address, off the caller's thread. */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void reportCrashEvent(CrashType type, long time, String dirName) {
        send("crash", type.getName(), time, dirName);
    }

    public void report(String appId, String status) {
        send("status", appId, System.currentTimeMillis(), status);
    }

    private void send(String event, String key, long time, String value) {
        JSONObject json = new JSONObject();
        try {
            // If a put fails, json stays partly filled but is still sent.
            json.put("event", event).put("key", key).put("time", time).put("value", value);
        } catch (Exception ignored) {
        }
        Runnable task = () -> CrashSender.getInstance().upload(CrashConfig.config.statusUrl, json);
        try {
            // If posting to the shared background threads throws, a new thread runs the upload
            // instead, so the event still goes out.
            BackgroundThreads.getInstance().post(task);
        } catch (Throwable t) {
            new Thread(task).start();
        }
    }
}
