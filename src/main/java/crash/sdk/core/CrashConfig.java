/*
 * A static holder of the crash SDK's global state, plus small helpers built on it. init stores the
 * application in three fields; getProcessName and CommonParams read appContext, so init must run
 * before them. getAppId reads the monitor list, and buildCrashDirName makes the directory names
 * that the writer and uploader parse back.
 */
package crash.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.apm.insight.CrashType;

import java.util.HashMap;
import java.util.Map;

import app.crash.core.device.DeviceIdUtils;
import crash.sdk.core.config.ReportConfig;
import crash.sdk.core.util.ProcessUtils;
import insight.core.runtime.RuntimeContext;
import npth.crash.CrashMonitor;
import npth.crash.event.CrashMonitors;

/**
 * The crash SDK's global state ("NpthBus"), set by init: the application, the report config, the runtime context
 * and the common params.
 */
public class CrashConfig {
    public static Application context;
    public static Application application;
    public static Context appContext;
    /**
     * One ReportConfig shared by all senders; its fields are mutable, so a change applies to every
     * later upload.
     */
    public static final ReportConfig config = new ReportConfig();
    public static RuntimeContext runtimeContext;
    private static final CrashConfig instance = new CrashConfig();

    /**
     * All three context fields get the same application object.
     */
    public static void init(Application app, Context loaderContext) {
        application = app;
        context = app;
        appContext = app;
    }

    public static CrashConfig getInstance() {
        return instance;
    }

    /**
     * Returns the same singleton as getInstance.
     */
    public static CrashConfig getAppInfo() {
        return instance;
    }

    /** The aid of the first registered monitor, else the SDK's default 4444. */
    public String getAppId() {
        // The loop body returns at once, so later monitors are never read.
        for (CrashMonitor monitor : CrashMonitors.monitors) {
            return monitor.getKey();
        }
        return "4444";
    }

    public String getAid() {
        return getAppId();
    }

    public static String getProcessName() {
        return ProcessUtils.getProcessName(appContext);
    }

    /** Names end in "_time", and hold "oom" for an out-of-memory crash, as readCrashDir parses them. */
    public static String buildCrashDirName(long time, CrashType type, boolean oom, boolean ignored) {
        // For example, time 1700, a type named "java", oom true and ignored false give
        // "java_oom_1700". The time is always the last "_" segment, which CrashDataWriter reads
        // back with lastIndexOf('_').
        return type.getName() + (oom ? "_oom" : "") + (ignored ? "_ignore" : "") + "_" + time;
    }

    public static CommonParams getCommonParams() {
        // Each call makes a new CommonParams, and every getParams call reads the package again.
        return new CommonParams();
    }

    /** The app's version, channel and device id, read from the package. */
    public static class CommonParams {
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            // A failed package lookup is swallowed; the map then lacks the version keys but still
            // holds channel.
            try {
                PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                params.put("app_version", info.versionName);
                params.put("update_version_code", info.versionCode);
            } catch (Throwable ignored) {
            }
            // Channel is always the fixed value "local".
            params.put("channel", "local");
            return params;
        }

        public String getDeviceId() {
            return DeviceIdUtils.getDeviceId(appContext);
        }
    }
}
