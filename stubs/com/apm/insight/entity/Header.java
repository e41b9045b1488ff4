package com.apm.insight.entity;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.Map;

import app.crash.util.CrashUtils;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.util.ProcessUtils;

/**
 * Stand-in for the crash SDK's report header builder (com.apm.insight.entity.Header): the header JSON of a crash
 * report, filled in the steps the processors call (base app info, network, ids, last fields).
 */
public class Header {
    public JSONObject json = new JSONObject();
    private final Context context;

    public Header(Context context) {
        this.context = context;
    }

    /** A new header for this context. */
    public static Header create(Context context) {
        return new Header(context);
    }

    /** Adds the ids: aid and device id. */
    public static void addIds(Header header) {
        put(header, "aid", CrashConfig.getInstance().getAppId());
        put(header, "device_id", CrashConfig.getCommonParams().getDeviceId());
    }

    /** Last fields: the SDK name and the time the header was finished. */
    public static void finish(Header header) {
        put(header, "sdk_name", "npth");
        put(header, "header_time", System.currentTimeMillis());
    }

    /** The common header of a crash read back from disk. */
    public static Header commonHeader(long crashTime) {
        Header header = new Header(CrashConfig.appContext);
        header.addAppInfo();
        header.addNetwork();
        header.addDeviceInfo();
        addIds(header);
        finish(header);
        if (crashTime > 0) put(header, "crash_time", crashTime);
        return header;
    }

    /** Base app info: package, versions, process and device. */
    public void addAppInfo() {
        Map<String, Object> params = CrashConfig.getCommonParams().getParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            put(this, entry.getKey(), entry.getValue());
        }
        put(this, "package", context == null ? null : context.getPackageName());
        put(this, "process_name", ProcessUtils.getProcessName(context));
        put(this, "os", "Android");
        put(this, "os_version", Build.VERSION.RELEASE);
        put(this, "device_model", Build.MODEL);
    }

    /** Step 1: the network type. */
    public void addNetwork() {
        put(this, "access", context == null ? "" : CrashUtils.getNetworkTypeName(context));
    }

    /** Step 1: the device's ABI and SDK level. */
    public void addDeviceInfo() {
        put(this, "cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        put(this, "os_api", Build.VERSION.SDK_INT);
    }

    private static void put(Header header, String key, Object value) {
        try {
            header.json.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
