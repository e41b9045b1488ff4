package npth.crash;

import com.apm.insight.CrashType;
import com.apm.insight.MonitorCrash;

import org.json.JSONObject;

/** The crash core's record of one MonitorCrash (its owner object), keyed by its aid. */
public class CrashMonitor {
    public static volatile Object defaultOwner;
    public final MonitorCrash account;

    public CrashMonitor(MonitorCrash account) {
        this.account = account;
    }

    public String getKey() {
        return account.aid;
    }

    /** The monitor's part of a batch: its aid, version, device and channel. */
    public JSONObject buildLog(CrashType type, Object extra) {
        JSONObject log = new JSONObject();
        try {
            log.put("aid", account.aid).put("crash_type", type.getName()).put("update_version_code", account.versionCode)
                    .put("app_version", account.versionName).put("device_id", account.config().deviceId)
                    .put("channel", account.config().channel);
        } catch (Exception ignored) {
        }
        return log;
    }
}
