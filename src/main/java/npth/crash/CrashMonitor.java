/*
 * Wraps a MonitorCrash owner so the crash core can key it by aid and build the owner's header
 * fields for one crash type.
 */
package npth.crash;

import com.apm.insight.CrashType;
import com.apm.insight.MonitorCrash;

import org.json.JSONObject;

/** The crash core's record of one MonitorCrash (its owner object), keyed by its aid. */
public class CrashMonitor {
    public static volatile Object defaultOwner;
    public final MonitorCrash owner;

    public CrashMonitor(MonitorCrash owner) {
        this.owner = owner;
    }

    public String getKey() {
        return owner.aid;
    }

    /** The monitor's part of a batch: its aid, version, device and channel. */
    public JSONObject buildLog(CrashType type, Object extra) {
        JSONObject log = new JSONObject();
        // An exception while filling, for example from owner.config(), is swallowed, and the keys
        // put before it stay, so the log can come back partial or empty.
        try {
            log.put("aid", owner.aid).put("crash_type", type.getName()).put("update_version_code", owner.versionCode)
                    .put("app_version", owner.versionName).put("device_id", owner.config().deviceId)
                    .put("channel", owner.config().channel);
        } catch (Exception ignored) {
        }
        return log;
    }
}
