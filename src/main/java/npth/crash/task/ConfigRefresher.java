/*
 * Refreshes crash configs under the class lock. For each registered monitor it sends a GET by aid
 * and merges every returned array into one. That merged array is loaded into ConfigReader and
 * written to the config file, and the per-aid update times are saved to the invalid-file
 * properties. clearInValid only queues a ConfigCheckTask on the background thread.
 */
package npth.crash.task;

import org.json.JSONArray;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.crash.core.runtime.BackgroundThreads;
import app.crash.util.CrashUtils;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.config.ConfigReader;
import crash.sdk.core.util.CrashDirs;
import npth.crash.CrashMonitor;
import npth.crash.event.CrashMonitors;

/**
 * Gets each monitor's crash config from the server, loads it, and stores it in configFile with the update times
 * in configInvalid.
 */
public final class ConfigRefresher {
    public static synchronized void refresh() {
        JSONArray all = new JSONArray();
        Map<String, String> times = new HashMap<>();
        // Starts from the stored times, so an aid whose request or parse fails this round keeps
        // its earlier entry.
        if (ConfigFileState.mCrashConfigList != null) times.putAll(ConfigFileState.mCrashConfigList);
        for (CrashMonitor monitor : CrashMonitors.monitors) {
            ApiResponse response = CrashSender.getInstance().get(CrashConfig.config.configUrl + "?aid=" + monitor.getKey());
            if (!response.isSuccess() || response.body == null) continue;
            try {
                JSONArray array = new JSONArray(new String(response.body, "UTF-8"));
                for (int i = 0; i < array.length(); i++) all.put(array.get(i));
                times.put(monitor.getKey(), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                crash.sdk.core.ErrorLogger.error("NPTH_CATCH", e);
            }
        }
        // If nothing was fetched, nothing is loaded or written, and the stored config and times
        // stay as they were.
        if (all.length() == 0) return;
        ConfigReader.loadConfig(all, true);
        try {
            File file = new File(CrashDirs.getDir(CrashConfig.context), "apminsight/configCrash/configFile");
            CrashUtils.writeText(file, all.toString(), false);
        } catch (Exception e) {
            crash.sdk.core.ErrorLogger.error("NPTH_CATCH", e);
        }
        // The times are saved, and the in-memory map replaced, even when the config file write
        // above failed.
        CrashUtils.writeProperties(ConfigFileState.getInvalidFile(), times);
        ConfigFileState.mCrashConfigList = times;
    }

    /** An aid's config is missing or stale: check and refresh on the background thread. */
    public static void clearInValid() {
        BackgroundThreads.getInstance().post(new ConfigCheckTask());
    }
}
