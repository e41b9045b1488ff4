/*
 * Decides whether the crash config needs a refresh, and loads the cached config file. needsRefresh
 * reads a properties file of config key to update-time stamps into a static map. It asks for a
 * refresh when that map is absent, has fewer entries than there are monitors, lacks a monitor's
 * key, or holds a stamp older than that key's timeout. loadConfigFile passes the JSON array in
 * configFile to ConfigReader. After a successful load, isLoad makes later calls return at once.
 */
package npth.crash.task;

import crash.sdk.core.CrashConfig;
import npth.crash.CrashMonitor;
import npth.crash.event.CrashMonitors;
import crash.sdk.core.config.ConfigReader;
import npth.crash.runtime.ConfigValidator;
import crash.sdk.core.util.CrashDirs;

import app.crash.util.CrashUtils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

public class ConfigFileState {
    public static File invalidConfigFile;
    /**
     * Config key to last update time in milliseconds; each value must parse with Long.decode.
     */
    public static Map<String, String> mCrashConfigList;
    public static boolean isLoad = false;
    public static boolean mIsReadConfigFile = false;

    public static boolean needsRefresh() {
        File inValidFile = getInvalidFile();
        try {
            // The file is read only while the map is null, so later calls use the cached map and
            // do not reread the file.
            if (mCrashConfigList == null) {
                mCrashConfigList = CrashUtils.readProperties(inValidFile);
            }
            Map<String, String> configList = mCrashConfigList;
            if (configList == null) {
                // An empty map is kept, so the next call skips the read and goes to the size
                // check, which returns true whenever any monitor exists.
                mCrashConfigList = new HashMap();
                return true;
            } else if (configList.size() < CrashMonitors.monitors.size()) {
                return true;
            } else {
                List<String> aidList = new ArrayList<>();
                Iterator<CrashMonitor> it = CrashMonitors.monitors.iterator();
                while (it.hasNext()) {
                    CrashMonitor monitor = it.next();
                    if (monitor == null) {
                        // A null monitor ends the scan, so monitors after it are not checked for a
                        // stamp.
                        break;
                    }
                    aidList.add(monitor.getKey());
                }
                for (String aid : aidList) {
                    if (!mCrashConfigList.containsKey(aid)) {
                        return true;
                    }
                }
                long currentTime = System.currentTimeMillis();
                boolean needRefresh = false;
                // Every entry is checked even after one has expired; no early exit.
                for (Map.Entry<String, String> entry : mCrashConfigList.entrySet()) {
                    try {
                        // Example: a stamp of 1000, a timeout of 500 and a current time of 2000
                        // give 2000 - 1000 = 1000 > 500, so a refresh is needed. A value that
                        // fails to parse goes to the catch and that entry is ignored.
                        long updateTime = Long.decode(entry.getValue()).longValue();
                        if (ConfigValidator.isValid(entry.getKey())) {
                            long timeout = ConfigValidator.getTimeout(entry.getKey());
                            if (currentTime - updateTime > timeout) {
                                needRefresh = true;
                            }
                        } else {
                            // Keys that ConfigValidator rejects never cause a refresh, however old
                            // their stamps are.
                            continue;
                        }
                    } catch (Throwable th) {
                        Objects.requireNonNull(CrashConfig.config);
                    }
                }
                if (needRefresh) {
                    Objects.requireNonNull(CrashConfig.config);
                } else {
                    Objects.requireNonNull(CrashConfig.config);
                }
                return needRefresh;
            }
        } catch (Throwable t) {
            // Any failure, including reading the file, is logged and answered with a refresh.
            Log.e("npth", "err", t);
            return true;
        }
    }

    /**
     * mIsReadConfigFile is set even when the file is absent. isLoad is set only after loadConfig
     * returns, so a missing or unparsable file lets a later call try again. A parse failure hands
     * ConfigReader null instead.
     */
    public static void loadConfigFile() {
        if (isLoad) {
            return;
        }
        mIsReadConfigFile = true;
        File configFile = new File(CrashDirs.getDir(CrashConfig.context), "apminsight/configCrash/configFile");
        if (!configFile.exists()) {
            return;
        }
        try {
            JSONArray configArray = new JSONArray(CrashUtils.readFileLines(configFile));
            ConfigReader.loadConfig(configArray, false);
            isLoad = true;
        } catch (Throwable th) {
            ConfigReader.loadConfig(null, false);
        }
    }

    @NonNull
    public static File getInvalidFile() {
        if (invalidConfigFile == null) {
            invalidConfigFile = new File(CrashDirs.getDir(CrashConfig.context), "apminsight/configCrash/configInvalid");
        }
        return invalidConfigFile;
    }
}
