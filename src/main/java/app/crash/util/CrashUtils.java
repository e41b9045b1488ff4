/*
 * Static helpers that the crash reporter calls from many places, covering app startup,
 * crash-folder parsing, JSON building and comparison, file, zip and properties I/O, device and
 * network probing, and view-type naming for UI traces. Startup runs init, which resolves the
 * Application, then initInternal, which wires CrashConfig, the handler runtime and MonitorCrash
 * exactly once. Crash folders written earlier are turned into upload payloads by readCrashDir,
 * while writeRequestFile and readCrashDataFile store and reload url/body pairs on disk. The static
 * fields hold process-wide caches: the looked-up Account, and reflective window and decor-view
 * handles filled once by initReflection.
 */
package app.crash.util;

import crash.sdk.core.CrashConfig;
import crash.sdk.core.ErrorLogger;
import insight.core.InitConfig;
import crash.handler.CrashHandler;
import crash.sdk.core.data.CrashData;
import insight.core.entity.CrashPayload;
import app.crash.report.record.CrashRecord;
import insight.core.entity.ExceptionLineResolver;
import npth.crash.task.CrashDispatcher;
import insight.core.reflect.ReflectUtils;
import insight.core.runtime.CrashHandlerInit;
import insight.core.runtime.RuntimeContext;
import crash.sdk.core.config.ConfigReader;
import app.crash.session.CrashReportHub;
import app.crash.session.AppStateMonitor;
import app.crash.session.BatteryLevelMonitor;
import app.crash.core.runtime.BackgroundThreads;
import npth.crash.task.ConfigFileState;
import npth.crash.task.FlushTask;
import crash.sdk.core.util.CrashDirs;
import insight.core.util.JsonStreamWriter;
import insight.core.util.ParseUtils;
import insight.core.monitor.NetworkUtils.NetworkType;
import crash.sdk.core.util.StackTraceFormatter;


import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apm.applog.AppLog;
import com.apm.insight.CrashType;
import com.apm.insight.MonitorCrash;
import com.apm.insight.entity.Header;
import com.apm.insight.nativecrash.NativeImpl;
import com.bytedance.applog.encryptor.EncryptorUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashUtils {

    /**
     * Decor-view class of a phone window, looked up by initReflection under a name that depends on
     * the API level; stays null when no candidate class exists.
     */
    public static Class decorViewClass;
    /**
     * Cache for getAccount; it is set only when a matching account is found, so a miss leaves it
     * null and the account manager is queried again on the next call.
     */
    public static Account account;
    public static String cachedName;
    public static boolean initialized;
    public static HashMap<String, String> cachedMap;
    public static String cachedValue = "";
    public static String cachedTag;
    public static int cachedIndex = -1;
    /**
     * Accessible handle to the mViews field of WindowManagerGlobal, resolved once by
     * initReflection; null if that lookup failed.
     */
    public static Field windowManagerViewsField;
    /**
     * Popup window decor container class, picked by API level in initReflection; null when the
     * class could not be loaded.
     */
    public static Class popupWindowDecorViewClass;
    /**
     * Guards initReflection so its lookups run at most once per process; it is set even when some
     * lookups failed, so failures are not retried.
     */
    public static boolean reflectionInitialized;

    /**
     * Standard sRGB decoding of one channel in [0, 1]: a linear segment below 0.04045, a 2.4 power
     * curve above. For example 0.04 gives 0.04 / 12.92 ≈ 0.0031, and 0.5 gives ((0.5 + 0.055) /
     * 1.055)^2.4 ≈ 0.214.
     */
    public static float srgbToLinear(float c) {
        if (c <= 0.04045f) {
            return c / 12.92f;
        } else {
            return (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
        }
    }

    /**
     * Inverse of srgbToLinear for one channel in [0, 1]; the threshold 0.0031308 is where the two
     * segments meet. Tracing 0.214: 0.214^(1/2.4) ≈ 0.526, times 1.055 is 0.555, minus 0.055 gives
     * back 0.5.
     */
    public static float linearToSrgb(float c) {
        if (c <= 0.0031308f) {
            return c * 12.92f;
        } else {
            return (float) (1.055f * Math.pow(c, 1.f / 2.4f) - 0.055f);
        }
    }

    /**
     * Reads an int at a dotted path: optNestedObject walks every step except the last, and the
     * last step names the int key in the object reached. With steps ("a", "b", "c") it returns
     * json.a.b.c, or nullValue when any level is missing or the value is not an int. At least one
     * step is required, since the last step is indexed directly.
     */
    public static int optIntPath(@Nullable JSONObject jsonObject, int nullValue, String... pathSteps) {
        jsonObject = optNestedObject(jsonObject, pathSteps);
        if (jsonObject == null) {
            return nullValue;
        }

        int value = jsonObject.optInt(pathSteps[pathSteps.length - 1], nullValue);
        Objects.requireNonNull(CrashConfig.config);

        return value;
    }

    /**
     * Finds the app's own account: the account type is the package name and the account name must
     * equal the string behind the application label resource. The first non-null account whose
     * name matches is cached in account and returned.
     */
    public static Account getAccount(Context context) {
        if (null != account) {
            return account;
        }
        AccountManager am = AccountManager.get(context);
        String pkg = context.getPackageName();
        int labelRes = context.getApplicationInfo().labelRes;
        String accountName;
        try {
            accountName = context.getString(labelRes);
        } catch (Throwable e) {
            Log.d("NewUserModeUtil", "getAccount:" + e);
            accountName = null;
        }
        // With no readable label or package name there is nothing to match, so null is returned
        // before the account manager is queried.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(pkg)) {
            return null;
        }
        Account[] myAccounts = am.getAccountsByType(pkg);
        for (Account acc : myAccounts) {
            if (acc == null) {
                continue;
            }

            if (accountName.equals(acc.name)) {
                account = acc;
                break;
            }
        }
        return account;
    }

    /**
     * Returns logcat.txt in this process's crash directory, filling it through native code only
     * when it is missing or empty. lines and bytes are handed to NativeImpl.dumpLogcat as decimal
     * strings.
     */
    @NonNull
    public static File getLogcatFile(String processName, int lines, int bytes) {
        File logcatFile = new File(CrashDirs.getProcessDir(CrashConfig.appContext, processName), "logcat.txt");
        // A non-empty file from an earlier dump is reused as it is, so each process dumps logcat
        // at most once until the file is removed.
        if (logcatFile.exists() && logcatFile.length() > 0) {
            return logcatFile;
        } else {
            logcatFile.getParentFile().mkdirs();
        }
        try {
            logcatFile.createNewFile();
        } catch (IOException e) {
        }
        // The empty file is created first so the native dump writes into an existing path; a
        // failed create is ignored and the dump still runs.
        NativeImpl.dumpLogcat(logcatFile.getAbsolutePath(),
                String.valueOf(lines), String.valueOf(bytes));
        return logcatFile;
    }

    /**
     * Turns a crash directory into an upload payload. The stack comes from logEventStack, up to
     * six numbered part files (name.0 to name.5) are merged on top, the header is completed from
     * the common header, and a unique key and upload URL are added. Every step tolerates missing
     * or broken files, so a payload with a fallback stack is always returned.
     */
    public static CrashPayload readCrashDir(File dir, CrashType type) {
        File stackFile = new File(dir, "logEventStack");
        // OOM is inferred only from the directory name containing "oom", for example
        // "crash_oom_12345"; this flag also picks which fixed fallback message is used.
        boolean isOom = dir.getName().contains("oom");
        JSONObject crashJson = new JSONObject();
        // Two fixed fallback messages, used when no stack could be recovered; they differ only in
        // whether the folder was marked as OOM.
        String noStackMessage = isOom
                ? "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u662fOOM.\n"
                : "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u4e14\u4e0d\u662fOOM.\n";
        String data;
        String threadName;
        String processName;
        if (stackFile.exists()) {
            String content = null;
            try {
                content = readFileOrNull(stackFile.getAbsolutePath(), "\n");
            } catch (IOException ignored) {
            }
            if (!TextUtils.isEmpty(content)) {
                String[] lines = content.split("\n");
                ArrayList<String> infoLines = new ArrayList<>();
                StringBuilder stackBuilder = new StringBuilder();
                StringBuilder errorBuilder = new StringBuilder();
                boolean inStack = false;
                boolean inError = false;
                // Lines before "stack:" / "err:" are info lines; later lines belong to the section last opened.
                for (String line : lines) {
                    if (!inStack && line.startsWith("stack:")) {
                        inStack = true;
                    } else if (!inError && line.startsWith("err:")) {
                        inError = true;
                    } else if (inError) {
                        errorBuilder.append(line);
                        errorBuilder.append("\n");
                    } else if (inStack) {
                        stackBuilder.append(line);
                        stackBuilder.append("\n");
                    } else {
                        infoLines.add(line);
                    }
                }
                processName = infoLines.size() >= 1 ? infoLines.get(0) : null;
                String firstMessage = infoLines.size() >= 2 ? infoLines.get(1) : null;
                String secondMessage = infoLines.size() >= 3 ? infoLines.get(2) : null;
                threadName = infoLines.size() >= 4 ? infoLines.get(3) : null;
                String stack;
                // A recorded stack wins. Without one, the second message is preferred over the
                // first, each followed by "Caused by:" and the fallback message; with neither, the
                // fallback message alone is used.
                if (inStack && stackBuilder.length() > 0) {
                    stack = stackBuilder.toString();
                } else if (secondMessage != null) {
                    stack = secondMessage + "\nCaused by: " + noStackMessage;
                } else if (firstMessage == null) {
                    stack = noStackMessage;
                } else {
                    stack = firstMessage + "\nCaused by: " + noStackMessage;
                }
                // When the "err:" section holds text, that text is appended after a fixed "Caused
                // by: InvalidStack.CrashWhenWriteStack" marker, so the upload keeps both the stack
                // and the error hit while writing it.
                data = inError && errorBuilder.length() > 0
                        ? stack
                        + "\nCaused by: InvalidStack.CrashWhenWriteStack: Npth\u5728\u6293\u53d6\u5806\u6808\u65f6\u53d1\u751f\u5982\u4e0b\u9519\u8bef:\n"
                        + errorBuilder : stack;
            } else {
                data = noStackMessage;
                threadName = null;
                processName = null;
            }
        } else {
            data = noStackMessage;
            threadName = null;
            processName = null;
        }
        try {
            crashJson.put("data", data);
        } catch (Exception e) {
            Objects.requireNonNull(CrashConfig.config);
        }
        try {
            crashJson.put("process_name", processName);
        } catch (Exception e) {
            Objects.requireNonNull(CrashConfig.config);
        }
        try {
            crashJson.put("crash_thread_name", threadName);
        } catch (Exception e) {
            Objects.requireNonNull(CrashConfig.config);
        }
        try {
            crashJson.put("isOOM", isOom);
        } catch (Exception e) {
            Objects.requireNonNull(CrashConfig.config);
        }
        // Part files are merged in index order 0 to 5, so later parts override earlier keys as
        // CrashData.mergeJson decides; a part that is unreadable or not valid JSON is skipped.
        boolean merged = false;
        for (int i = 0; i < 6; i++) {
            File partFile = new File(dir, dir.getName() + "." + i);
            if (partFile.exists()) {
                try {
                    String partJson = readFileText(partFile.getAbsolutePath());
                    CrashData.mergeJson(crashJson, new JSONObject(partJson));
                    merged = true;
                } catch (Throwable ignored) {
                }
            }
        }
        // "step" marks a crash rebuilt from at least one part file and "simple" one built from the
        // stack file alone.
        String crashKind = merged ? "step" : "simple";
        Object dataObject = crashJson.opt("data");
        // After merging, data may have become an array; the crash_type filter then goes into its
        // first object rather than the top level.
        CrashData.putNested(dataObject instanceof JSONArray ? ((JSONArray) dataObject).optJSONObject(0)
                : crashJson, "filters", "crash_type", crashKind);
        // A missing header is replaced by the common header for crash_time (0 when absent). An
        // existing header only gains the keys it lacks, so values written at crash time are never
        // overwritten.
        JSONObject header = crashJson.optJSONObject("header");
        JSONObject commonHeader = Header.commonHeader(crashJson.optLong("crash_time", 0L)).json;
        if (header == null) {
            try {
                crashJson.put("header", commonHeader);
            } catch (Exception e) {
                Objects.requireNonNull(CrashConfig.config);
            }
        } else {
            Iterator<String> keys = commonHeader.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!header.has(key)) {
                        header.put(key, commonHeader.opt(key));
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        String name = dir.getName();
        // The crash time is the suffix after the last underscore of the directory name, for
        // example "12345" from "crash_oom_12345"; a name without an underscore yields the whole
        // name.
        String crashTime = name.substring(name.lastIndexOf('_') + 1);
        JSONObject finalHeader = crashJson.optJSONObject("header");
        // A unique key already present in the header is kept. Otherwise it becomes
        // "android_<aid>_<time>_<type>", for example "android_<aid>_12345_LAUNCH".
        if (finalHeader.optString("unique_key", null) == null) {
            try {
                finalHeader.put("unique_key", "android_" + CrashConfig.getAppInfo().getAid() + "_" + crashTime + "_"
                        + type);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        CrashPayload payload = new CrashPayload();
        // Launch crashes go to the launch upload URL and every other type to the Java upload URL.
        payload.url = type == CrashType.LAUNCH ? CrashConfig.config.launchUploadUrl
                : CrashConfig.config.javaUploadUrl;
        payload.body = crashJson;
        return payload;
    }

    /**
     * Directory under the app's files dir where libraries are kept, always ending in a slash so
     * getSelfLibPath can append a file name.
     */
    public static String getSelfLibDir() {
        return CrashConfig.appContext.getFilesDir()
                + "/apminsight/selflib/";

    }

    /**
     * Maps the active network to a short label: "wifi", "3g", "4g", "5g" or "mobile". No usable
     * network gives "", and any exception while probing gives "mobile".
     */
    public static String getNetworkTypeName(Context context) {
        NetworkType networkType;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo;
            if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                    && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NetworkType.WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile sub-types not listed below, including 2G ones, fall to the generic
                    // "mobile" label.
                    int subType = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = NetworkType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = NetworkType.MOBILE_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            networkType = NetworkType.MOBILE_5G;
                            break;
                        default:
                            networkType = NetworkType.MOBILE;
                            break;
                    }
                } else {
                    networkType = NetworkType.MOBILE;
                }
            } else {
                networkType = NetworkType.NONE;
            }
        } catch (Throwable e) {
            networkType = NetworkType.MOBILE;
        }
        try {
            // NONE and MOBILE_2G reach this switch too; NONE has no case and falls through to the
            // empty string.
            switch (networkType) {
                case WIFI:
                    return "wifi";
                case MOBILE_2G:
                    return "2g";
                case MOBILE_3G:
                    return "3g";
                case MOBILE_4G:
                    return "4g";
                case MOBILE:
                    return "mobile";
                case MOBILE_5G:
                    return "5g";
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Reads the device id through a reflected getDeviceId overload, and only when the phone-state
     * permission check passes. It returns null without the permission, for a negative phoneId, or
     * when the call fails.
     */
    @Nullable
    public static String getDeviceId(Context context, int phoneId) {
        String deviceId = null;
        Object result = null;
        if (hasPhonePermission(context)) {
            Log.d("npth", "[READ_PHONE_STATE] Try to get device id.");
            try {
                TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                // The overload's parameter types come from getMethodParams, which picks the first
                // getDeviceId variant taking at least one argument.
                Method method = tm.getClass().getMethod("getDeviceId", getMethodParams("getDeviceId"));
                if (phoneId >= 0) {
                    result = method.invoke(tm, phoneId);
                }
            } catch (Throwable t) {
                Log.e("npth", "Read phone info failed.", t);
            }
            deviceId = (String) result;
        }
        return deviceId;
    }

    /**
     * Reads the file line by line and joins the lines with separator, with no trailing separator:
     * lines "a" and "b" with "\n" give "a\nb". A null separator concatenates the lines, and an
     * empty file gives "".
     */
    public static String readFileJoined(File file, String separator) throws IOException {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (result.length() != 0 && separator != null) {
                    result.append(separator);
                }
                result.append(line);
            }
            return result.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Stores a pending request as JSON {url, body, dump_file: "", encrypt} in dir/fileName,
     * creating dir if needed; readCrashDataFile reads the same layout back.
     */
    public static String writeRequestFile(File dir, String fileName, String url, JSONObject body,
                                          boolean encrypt) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        JSONObject o = new JSONObject();
        try {
            o.put("url", url);
            o.put("body", body);
            o.put("dump_file", "");
            o.put("encrypt", encrypt);
            writeJson(file, o);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path is returned even if writing failed, because writeJson swallows its own errors.
        return file.getAbsolutePath();
    }

    /**
     * Builds the conventional shared-library file name: "foo" becomes
     * <filesDir>/apminsight/selflib/libfoo.so.
     */
    public static String getSelfLibPath(String libName) {
        return getSelfLibDir() + "lib" + libName + ".so";
    }

    /**
     * Pairs thread lines with symbol lines by routine address. Thread lines are grouped by the
     * address after "[routine:0x"; each symbol line whose address matches gets every thread in
     * that group appended with the symbol text. Threads left without a symbol get a fixed unknown
     * suffix. An unreadable threads file yields an empty array.
     */
    @NonNull
    public static JSONArray matchRoutineSymbols(File threadsFile, File symbolsFile) {
        HashMap<String, List<String>> routineThreads = new HashMap<>();
        try {
            JSONArray threads = readJsonLines(threadsFile.getAbsolutePath());
            if (threads != null) {
                for (int i = 0; i < threads.length(); i++) {
                    String line = threads.optString(i);
                    // Only lines that start with "[tid:0" and end with "sigstack:0x0]" are
                    // collected; every other line in the threads file is ignored.
                    if (!TextUtils.isEmpty(line) && line.startsWith("[tid:0") && line.endsWith("sigstack:0x0]")) {
                        int routineIndex = line.indexOf("[routine:0x");
                        // 11 is the length of "[routine:0x", so start points at the first hex
                        // digit. For "... [routine:0x7f12ab] ..." the key is "7f12ab".
                        int start = routineIndex + 11;
                        int end = line.indexOf(']', start);
                        String address;
                        // A line without the routine marker is grouped under "unknown addr", which
                        // no symbol line can match, so it always ends with the unknown suffix.
                        if (routineIndex > 0) {
                            address = line.substring(start, end);
                        } else {
                            address = "unknown addr";
                        }
                        List<String> list = routineThreads.get(address);
                        if (list == null) {
                            list = new ArrayList<>();
                            routineThreads.put(address, list);
                        }
                        list.add(line);
                    }
                }
            }
        } catch (IOException ignored) {
        } catch (Throwable t) {
            ErrorLogger.instance.report("NPTH_CATCH", t);
        }
        JSONArray result = new JSONArray();
        if (!routineThreads.isEmpty()) {
            try {
                JSONArray symbols = readJsonLines(symbolsFile.getAbsolutePath());
                if (symbols != null) {
                    for (int i = 0; i < symbols.length(); i++) {
                        String line = symbols.optString(i);
                        if (!TextUtils.isEmpty(line)) {
                            // The first two characters of a symbol line (the "0x" prefix) are
                            // dropped and the rest up to the first ':' is the key, so
                            // "0x7f12ab:foo" matches the group "7f12ab". A line without ':'
                            // throws, which ends the loop through the catch below.
                            String address = line.substring(2, line.indexOf(":"));
                            if (routineThreads.containsKey(address)) {
                                List<String> list = routineThreads.get(address);
                                if (list != null) {
                                    for (String thread : list) {
                                        result.put(thread + " " + line);
                                    }
                                    // Removing the matched group means a repeated symbol line for
                                    // the same address adds nothing, and only unmatched groups
                                    // remain for the loop below.
                                    routineThreads.remove(address);
                                }
                            }
                        }
                    }
                    // Leftover threads are written only when the symbols file was read; if it
                    // could not be read, the result stays empty even though threads were found.
                    for (List<String> list : routineThreads.values()) {
                        for (String thread : list) {
                            result.put(thread + "  0x000000:unknown");
                        }
                    }
                }
            } catch (IOException ignored) {
            } catch (Throwable t) {
                ErrorLogger.instance.report("NPTH_CATCH", t);
            }
        }
        return result;
    }

    /**
     * Base64-decodes content and decrypts it with AES/ECB/NoPadding, using the password's bytes as
     * the key, then keeps only the text before the first '$'. Any failure, including bad Base64,
     * an empty password, a key that is not a valid AES length or a ciphertext that is not a whole
     * number of blocks, returns "".
     */
    public static String aesDecrypt(byte[] content, String password) {
        String ret = "";
        byte[] byteMi;
        try {
            byteMi = Base64.decode(content, Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        try {
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] valueByte = cipher.doFinal(byteMi);
            ret = new String(valueByte);
            // Without padding the plaintext fills whole blocks, so '$' marks where the real text
            // ends; with no '$' the full decrypted text is returned.
            int index = ret.indexOf("$");
            if (index != -1) {
                ret = ret.substring(0, index);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns each line of the file as a string in a JSONArray. A positive offset skips that many
     * characters (not bytes) and then drops the rest of the line it lands in, so reading resumes
     * at a line start; zero or a negative offset reads from the beginning.
     */
    public static JSONArray readLines(@NonNull File file, long offset) throws IOException {
        JSONArray lines = new JSONArray();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                reader.skip(offset);
                reader.readLine(); // discard incomplete line
            }
            String line;
            while ((line = reader.readLine()) != null) {
                lines.put(line);
            }

            return lines;

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Collects six byte counts: free and total for the system root directory, the external storage
     * directory, and the app's files directory (the "_real" keys). Each probe fails on its own and
     * then reports 0, so one failure does not hide the others.
     */
    public static JSONObject getStorageInfo() {
        JSONObject info = new JSONObject();
        try {
            long innerTotalReal = 0L;
            long innerFree = 0L;
            try {
                File rootDirectory = Environment.getRootDirectory();
                innerFree = new StatFs(rootDirectory.getPath()).getFreeBytes();
            } catch (Throwable ignored) {
            }
            info.put("inner_free", innerFree);
            long innerTotal = 0L;
            try {
                File rootDirectory = Environment.getRootDirectory();
                innerTotal = new StatFs(rootDirectory.getPath()).getTotalBytes();
            } catch (Throwable ignored) {
            }
            info.put("inner_total", innerTotal);
            long sdcardFree;
            try {
                // External storage counts only when its state is exactly "mounted"; read-only or
                // removed storage reports 0.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    sdcardFree = Environment.getExternalStorageDirectory().getFreeSpace();
                } else {
                    sdcardFree = 0L;
                }
            } catch (Throwable e) {
                sdcardFree = 0L;
            }
            info.put("sdcard_free", sdcardFree);
            long sdcardTotal;
            try {
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    sdcardTotal = Environment.getExternalStorageDirectory().getTotalSpace();
                } else {
                    sdcardTotal = 0L;
                }
            } catch (Throwable e) {
                sdcardTotal = 0L;
            }
            info.put("sdcard_total", sdcardTotal);
            long innerFreeReal = 0L;
            try {
                File filesDir = CrashConfig.appContext.getFilesDir();
                innerFreeReal = new StatFs(filesDir.getPath()).getFreeBytes();
            } catch (Throwable ignored) {
            }
            info.put("inner_free_real", innerFreeReal);
            try {
                File filesDir = CrashConfig.appContext.getFilesDir();
                innerTotalReal = new StatFs(filesDir.getPath()).getTotalBytes();
            } catch (Throwable ignored) {
            }
            info.put("inner_total_real", innerTotalReal);
        } catch (Throwable ignored) {
        }
        return info;
    }

    /**
     * Shallow merge that copies every key of that into json, overwriting keys that already exist,
     * and returns json itself. that must not be null; mergeIntoNullable is the variant that
     * accepts null.
     */
    public static JSONObject mergeInto(JSONObject json, JSONObject that) {
        try {
            Iterator<String> keysIt = that.keys();
            while (keysIt.hasNext()) {
                String key = keysIt.next();
                json.put(key, that.opt(key));
            }
        } catch (JSONException e) {
            Log.e("npth", "U SHALL NOT PASS!", e);
        }

        return json;
    }

    /**
     * Returns a shallow copy of src in which an "oaid" object is flattened to its "id" string, so
     * {"oaid":{"id":"abc"}} becomes {"oaid":"abc"}. When oaid is already a string or has no id, it
     * is left as it is. Null input gives null.
     */
    @Nullable
    public static JSONObject withOaid(JSONObject src) {
        if (src == null) {
            return null;
        }

        JSONObject data = new JSONObject();
        mergeInto(data, src);

        try {
            JSONObject internalOaid = data.optJSONObject("oaid");
            String oaid;
            if (internalOaid == null) {
                oaid = null;
            } else {
                oaid = internalOaid.optString("id", null);
            }

            if (!TextUtils.isEmpty(oaid)) {
                data.put("oaid", oaid);
            }
        } catch (Exception e) {
            Log.e("npth", "U SHALL NOT PASS!", e);
        }

        return data;
    }

    /**
     * Writes content as bytes in the platform default charset, appending or overwriting. Empty
     * content returns before anything is touched, so no file or parent directory is created for
     * it.
     */
    public static void writeText(@NonNull File destination, @NonNull String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream writer = null;
        destination.getParentFile().mkdirs();
        try {
            writer = new FileOutputStream(destination, append);
            writer.write(content.getBytes());
            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Ends a database transaction, ignoring a null database and logging any failure instead of
     * throwing.
     */
    public static void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable t) {
                Log.e("npth", "U SHALL NOT PASS!", t);
            }
        }
    }

    /**
     * Adds "android__<aid>_<crash_time>_<type>" as unique_key, into header.json when a header is
     * given and into the crash data otherwise. Nothing is written when data, its JSON, the type,
     * or a positive crash_time is missing.
     */
    public static void setUniqueKey(CrashData crashData, Header header, CrashType crashType) {
        if (crashData == null) {
            return;
        }
        JSONObject dataJson = crashData.data;
        if (dataJson == null) {
            return;
        }
        if (crashType == null) {
            return;
        }
        long crashTime = dataJson.optLong("crash_time");
        String aid = CrashConfig.getAppInfo().getAid();
        if (crashTime > 0 && !TextUtils.isEmpty(crashType.getName())) {
            try {
                String uniqueKey = "android__" + aid + "_" + crashTime + "_" + crashType;
                if (header != null) {
                    dataJson = header.json;
                    if (dataJson == null) {
                        return;
                    }
                }
                dataJson.put("unique_key", uniqueKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies oldFile into newFile in 8 KB chunks, creating newFile's parent directories. Errors
     * are printed and swallowed, so a failed copy can leave a partial or empty destination.
     */
    public static void copyFile(File oldFile, File newFile) {
        if (newFile == null) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            newFile.getParentFile().mkdirs();
            fis = new FileInputStream(oldFile);
            fos = new FileOutputStream(newFile);
            byte[] buffer = new byte[8 * 1024];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Overwrites file with the given string pairs in java.util.Properties format; a null or empty
     * map writes nothing and leaves any existing file untouched.
     */
    public static void writeProperties(File file, Map<String, String> params) {
        if (null == params || params.isEmpty()) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            Properties prop = new Properties();
            outputStream = new FileOutputStream(file);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                prop.setProperty(entry.getKey(), entry.getValue());
            }
            // "no" becomes the comment line that Properties.store writes above the entries.
            prop.store(outputStream, "no");

        } catch (IOException e) {
            Objects.requireNonNull(CrashConfig.config);

        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Writes the array through JsonStreamWriter into dst, replacing any previous content; every
     * error is swallowed, so callers cannot tell whether the file was written.
     */
    public static void writeJsonLines(@NonNull File dst, @NonNull JSONArray logcat) {
        if (logcat == null) {
            return;
        }

        dst.getParentFile().mkdirs();

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(dst));
            JsonStreamWriter writer = new JsonStreamWriter(bw);
            writer.writeArray(logcat);
            bw.flush();

        } catch (Throwable e) {

        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Writes the given files into one zip stream, starting with a "/" root entry. A plain file is
     * stored under its own name; for a directory only its children are added (recursively through
     * addToZip), so a directory holding f.txt and sub/g.txt gives "/", "f.txt", "sub/" and
     * "sub/g.txt". The zip stream is closed at the end, which also closes outputStream.
     */
    public static void zipFiles(OutputStream outputStream, File... files) throws IOException {
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(outputStream);

            zipOutputStream.putNextEntry(new ZipEntry("/"));

            for (File file : files) {
                if (file == null || !file.exists()) {
                    continue;
                }

                File[] dirFiles;
                // A directory that cannot be listed gives null and contributes no entries.
                if (file.isDirectory()) {
                    dirFiles = file.listFiles();
                } else {
                    dirFiles = new File[]{file};
                }

                if (dirFiles != null) {
                    for (int i = 0; i < dirFiles.length; i++) {
                        addToZip(zipOutputStream, dirFiles[i], dirFiles[i].getName());
                    }
                }
            }
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Same as writeJsonLines but for one object: it overwrites dst and swallows every error.
     */
    public static void writeJson(@NonNull File dst, @NonNull JSONObject json) {
        if (json == null) {
            return;
        }

        dst.getParentFile().mkdirs();

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(dst));
            JsonStreamWriter writer = new JsonStreamWriter(bw);
            writer.writeObject(json);
            bw.flush();

        } catch (Throwable e) {

        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Calls the hidden static android.os.FileUtils.setPermissions reflectively with (path, mode,
     * -1, -1); any failure, including a missing method, is ignored.
     */
    public static void setPermissions(String filePath, int mode) {
        Object[] args = new Object[4];
        args[0] = filePath;
        args[1] = mode;
        args[3] = args[2] = -1;
        try {
            ReflectUtils.invokeStatic(Class.forName("android.os.FileUtils"), "setPermissions", args);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds file to the zip under relativePath. A regular file becomes one entry with its bytes
     * copied in 4 KB chunks. A directory gets a trailing-slash entry and its children are added
     * under "relativePath/", recursing without limit.
     */
    public static void addToZip(ZipOutputStream zipOutputStream, File file, String relativePath)
            throws IOException {
        if (file == null || !file.exists()) {
            return;
        }

        if (!file.isDirectory()) {
            ZipEntry entry = new ZipEntry(relativePath);
            zipOutputStream.putNextEntry(entry);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] bytes = new byte[4096];
                int len;
                while ((len = fis.read(bytes)) != -1) {
                    zipOutputStream.write(bytes, 0, len);
                }
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            return;
        }

        // A directory that cannot be listed is skipped entirely, without even its own entry.
        File[] table = file.listFiles();
        if (table == null) {
            return;
        }

        zipOutputStream.putNextEntry(new ZipEntry(relativePath + "/"));
        String parentDir;
        if (relativePath.length() == 0) {
            parentDir = "";
        } else {
            parentDir = relativePath + "/";
        }
        for (int i = 0; i < table.length; i++) {
            addToZip(zipOutputStream, table[i], parentDir + table[i].getName());
        }
    }

    /**
     * True only for a string that holds some character other than '0' and is not "unknown" or
     * "null" in any case. "000", "", "Null" give false, while "0012" gives true.
     */
    public static boolean isNonZeroString(String str) {
        if (!TextUtils.isEmpty(str)
                && !"unknown".equalsIgnoreCase(str)
                && !"Null".equalsIgnoreCase(str)) {
            boolean isNumberZero = true;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c != '0') {
                    isNumberZero = false;
                    break;
                }
            }
            return !isNumberZero;
        }
        return false;
    }

    /**
     * Treats null and "" as equal; otherwise requires String.equals, so "a" and "a" match but null
     * and "a" do not.
     */
    public static boolean equalsNullable(String str1, String str2) {
        return (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2))
                || (str1 != null && str1.equals(str2));
    }

    /**
     * True when the object is null or has no keys, or when key is missing, not an array, or an
     * empty array.
     */
    public static boolean isEmptyJsonArray(JSONObject jsonObject, String key) {
        return jsonObject == null || jsonObject.length() == 0 || isEmptyArray(jsonObject.optJSONArray(key));
    }

    /**
     * Checks that every top-level value's class is exactly one of classesForValue, compared by
     * reference so subclasses do not count. Array values are checked element by element against
     * classesForValueInArray, and that check is skipped when the second list is null.
     * classesForValue must not be null while a non-array value is present.
     */
    public static boolean checkTypes(JSONObject object, @Nullable Class<?>[] classesForValue,
                                     @Nullable Class<?>[] classesForValueInArray)
            throws JSONException {
        Iterator<String> keysIt = object.keys();
        while (keysIt.hasNext()) {
            String key = keysIt.next();
            Object value = object.get(key);
            if (value == null) {
                return false;
            }

            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    Object itemValue = array.get(i);
                    if (classesForValueInArray != null &&
                            !containsRef(classesForValueInArray, itemValue.getClass())) {
                        return false;
                    }
                }
            } else {
                if (!containsRef(classesForValue, value.getClass())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Membership by reference (==), not equals; used to compare Class objects, where identity is
     * the right test.
     */
    public static <T> boolean containsRef(T[] array, T item) {
        for (T object : array) {
            if (object == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes the body as UTF-8 and, when AppLog reports encrypt-and-compress on, gzips it and
     * then encrypts it with EncryptorUtil; otherwise the raw bytes are returned. An exception
     * while writing is logged and whatever reached the buffer is still returned.
     */
    public static byte[] compressAndEncrypt(String bodyData) {
        ByteArrayOutputStream byteOutSteam = new ByteArrayOutputStream(8192);
        GZIPOutputStream gos = null;
        try {
            if (AppLog.getEncryptAndCompress()) {
                gos = new GZIPOutputStream(byteOutSteam);
                gos.write(bodyData.getBytes("UTF-8"));
            } else {
                byteOutSteam.write(bodyData.getBytes("UTF-8"));
            }
        } catch (Throwable e) {
            Log.e("npth", "U SHALL NOT PASS!", e);
        } finally {
            // The gzip stream has to be closed before toByteArray is read, because close writes
            // the remaining compressed data and the trailer; reading earlier would give a
            // truncated archive.
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    Log.e("npth", "U SHALL NOT PASS!", e);
                }
            }
        }
        byte[] rawData = byteOutSteam.toByteArray();
        // The flag is read again here, so the same setting that chose gzip also decides
        // encryption.
        if (AppLog.getEncryptAndCompress()) {
            rawData = EncryptorUtil.encrypt(rawData, rawData.length);
        }
        return rawData;
    }

    /**
     * Same flattening as withOaid, but the copy is made with mergeIntoNullable.
     */
    @Nullable
    public static JSONObject cloneWithOaid(JSONObject src) {
        if (src == null) {
            return null;
        }

        JSONObject data = new JSONObject();
        mergeIntoNullable(data, src);

        try {
            JSONObject internalOaid = data.optJSONObject("oaid");
            String oaid = null;
            if (internalOaid != null) {
                oaid = internalOaid.optString("id", null);
            }

            if (!TextUtils.isEmpty(oaid)) {
                data.put("oaid", oaid);
            }
        } catch (Exception e) {
            Log.e("npth", "U SHALL NOT PASS!", e);
        }

        return data;
    }

    /**
     * Like mergeInto but a null source is accepted and leaves json unchanged; existing keys are
     * overwritten.
     */
    public static JSONObject mergeIntoNullable(JSONObject json, @Nullable JSONObject that) {
        if (that != null) {
            try {
                Iterator<String> keysIt = that.keys();
                while (keysIt.hasNext()) {
                    String key = keysIt.next();
                    json.put(key, that.opt(key));
                }
            } catch (JSONException e) {
                Log.e("npth", "U SHALL NOT PASS!", e);
            }
        }

        return json;
    }

    /**
     * Creates dir/lock and has native code lock it; errors, including a missing dir, are reported
     * rather than thrown.
     */
    public static void createLockFile(File dir) {
        File lockFile = new File(dir, "lock");
        try {
            lockFile.createNewFile();
            NativeImpl.lockFile(lockFile.getAbsolutePath());
        } catch (Throwable e) {
            ErrorLogger.instance.report("NPTH_CATCH", e);
        }
    }

    /**
     * Descends through every step except the last and returns the object that holds the final key.
     * For ("a", "b", "c") it returns json.a.b; with one step it returns json itself. Any missing
     * or non-object level gives null.
     */
    @Nullable
    public static JSONObject optNestedObject(@Nullable JSONObject jsonObject, String... pathSteps) {
        if (jsonObject == null) {
            Objects.requireNonNull(CrashConfig.config);
            return null;
        }
        for (int i = 0; i < pathSteps.length - 1; i++) {
            jsonObject = jsonObject.optJSONObject(pathSteps[i]);
            if (jsonObject == null) {
                Objects.requireNonNull(CrashConfig.config);
                return null;
            }
        }
        return jsonObject;
    }

    /**
     * Builds a CrashRecord from the throwable's top frame and formatted stack, adds the exception
     * line number (when dataOrParams is given) and the custom params, then hands it to
     * CrashReportHub as an ENSURE event and queues it in CrashDispatcher. Every failure is
     * swallowed, so callers never see an exception from here.
     */
    public static void reportException(Object dataOrParams, Throwable throwable,
                                       String dataType, boolean debugLog,
                                       Map<String, String> customParams,
                                       String filterString, @NonNull String aid) {
        if (throwable == null) {
            return;
        }
        try {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            // An empty stack trace throws an index error here, which the outer catch absorbs, so
            // such throwables are dropped like stackless ones.
            StackTraceElement topStack = stackTraceElements[0];
            if (null == topStack) {
                return; // Detected crash without any stack.
            }
            String stackTrace = StackTraceFormatter.getStackTrace(throwable);
            if (TextUtils.isEmpty(stackTrace)) {
                return; // Detected crash without any stack.
            }
            CrashRecord record = CrashRecord.create(
                    topStack,
                    stackTrace,
                    dataType,
                    Thread.currentThread().getName(),
                    debugLog,
                    filterString,
                    aid);
            if (dataOrParams != null) {
                record.put("exception_line_num",
                        ExceptionLineResolver.resolve(dataOrParams, throwable, stackTraceElements));
            }
            putCustomParams(customParams, record);
            // The hub receives the record before the dispatcher, so its processing runs on the
            // record before it is queued.
            CrashReportHub deliverer = CrashReportHub.getInstance();
            deliverer.processEvent(CrashType.ENSURE, record);
            CrashDispatcher.add(dataOrParams, record);
            Objects.requireNonNull(CrashConfig.config);
        } catch (Throwable t) {
            Objects.requireNonNull(CrashConfig.config);
        }
    }

    /**
     * Precondition helper that throws IllegalArgumentException carrying message when success is
     * false.
     */
    public static void checkArgument(boolean success, @NonNull String message) {
        if (!success) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Reloads a request saved by writeRequestFile into a payload with url, body and dump_file. It
     * returns null when the path is empty, the file is unreadable or the text is not valid JSON.
     */
    public static CrashPayload readCrashDataFile(String fileName) {
        try {
            String fileString = readFileText(fileName);
            if (null == fileString) {
                return null;
            }
            JSONObject jsObj = new JSONObject(fileString);
            CrashPayload data = new CrashPayload();
            data.url = jsObj.optString("url");
            data.body = jsObj.optJSONObject("body");
            data.dumpFile = jsObj.optString("dump_file");
            jsObj.optBoolean("encrypt", false);
            return data;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Reads the JSON written by writeAlogRequest back into a payload with aid, did, process name
     * and log file list. alogFiles stays unset when the key is absent; IO and JSON errors print
     * and return null.
     */
    public static CrashPayload readInfoFile(String fileName) {
        try {
            String fileString = readFileText(fileName);
            JSONObject jsObj = new JSONObject(fileString);

            CrashPayload payload = new CrashPayload();
            payload.aid = jsObj.optString("aid");
            payload.deviceId = jsObj.optString("did");
            payload.processName = jsObj.optString("processName");
            ArrayList<String> alogFiles = new ArrayList<>();
            JSONArray alogJsonArray = jsObj.optJSONArray("alogFiles");
            if (null != alogJsonArray) {
                for (int i = 0; i < alogJsonArray.length(); i++) {
                    alogFiles.add(alogJsonArray.getString(i));
                }
                payload.alogFiles = alogFiles;
            }
            return payload;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Interpolates two ARGB colors at fraction (0 gives start, 1 gives end). RGB is blended in
     * linear light and converted back to sRGB, while alpha is blended directly. Halfway between
     * opaque black 0xFF000000 and white 0xFFFFFFFF gives 0xFFBCBCBC: 0.5 linear becomes about
     * 0.735 sRGB, which times 255 is about 188.
     */
    public static int blendColor(float fraction, int start, int end) {
        // Equal colors return at once, which also skips the rounding error a round trip through
        // linear space could add.
        if (start == end) {
            return start;
        }
        final float startA = ((start >> 24) & 0xff) / 255.0f;
        float startR = ((start >> 16) & 0xff) / 255.0f;
        float startG = ((start >> 8) & 0xff) / 255.0f;
        float startB = (start & 0xff) / 255.0f;

        float endA = ((end >> 24) & 0xff) / 255.0f;
        float endR = ((end >> 16) & 0xff) / 255.0f;
        float endG = ((end >> 8) & 0xff) / 255.0f;
        float endB = (end & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = srgbToLinear(startR);
        startG = srgbToLinear(startG);
        startB = srgbToLinear(startB);

        endR = srgbToLinear(endR);
        endG = srgbToLinear(endG);
        endB = srgbToLinear(endB);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        r = linearToSrgb(r) * 255.0f;
        g = linearToSrgb(g) * 255.0f;
        b = linearToSrgb(b) * 255.0f;

        // Each channel is rounded back to 0..255 and packed as A<<24 | R<<16 | G<<8 | B; an alpha
        // of 255 makes the int negative, which is the normal ARGB encoding.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    /**
     * Returns anr_trace.txt in the info directory, copying it from /data/anr/traces.txt only when
     * the config flag anr_with_traces_txt is 1, the copy does not exist yet and the source exists.
     * The File is returned in every case, even when nothing was written.
     */
    public static File createAnrTraceFile() {
        File traceFile = new File(CrashDirs.getInfoDir(CrashConfig.appContext), "anr_trace.txt");
        if (traceFile.exists()) {
            return traceFile;
        }
        int anrWithTrace = ConfigReader.getInt("custom_event_settings", "npth_simple_setting", "anr_with_traces_txt");
        boolean anrWithTraceTxt = anrWithTrace == 1;
        if (!anrWithTraceTxt) {
            return traceFile;
        }
        File srcFile = new File("/data/anr/traces.txt");
        if (!srcFile.exists()) {
            return traceFile;
        }
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            traceFile.getParentFile().mkdirs();
            reader = new BufferedReader(new FileReader(srcFile));
            String line;
            writer = new BufferedWriter(new FileWriter(traceFile));
            int count = 0;
            // Copy at most about 1 MB of trace text.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.write('\n');
                count += line.length();
                if (count >= 1024 * 1024) {
                    break;
                }
            }
        } catch (IOException ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return traceFile;
    }

    /**
     * Resolves the Application for initInternal. An Application already set in CrashConfig wins;
     * otherwise an Application passed directly must already be attached, and any other context is
     * converted through getApplicationContext. Every failure throws IllegalArgumentException with
     * a setup hint.
     */
    public static synchronized void init(@NonNull Context context, @NonNull InitConfig config, boolean createNativeFiles, boolean registerCollectors, boolean collectAnrThreadTrace, boolean npthDebugMode, long beginTime) {
        Application application;
        if (null != CrashConfig.application) {
            application = CrashConfig.application;
        } else {
            if (context instanceof Application) {
                application = (Application) context;
                // An Application that has not been attached has no base context yet, so the call
                // is refused instead of continuing with an unusable context.
                if (application.getBaseContext() == null) {
                    throw new IllegalArgumentException("初始化时传入的Application还未attach, 请在init时传入attachBaseContext的参数, 并在init之前手动调用Npth.setApplication(Application).");
                }
            } else {
                try {
                    application = (Application) context.getApplicationContext();
                } catch (Throwable t) {
                    throw new IllegalArgumentException("初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
                }
                if (null == application) {
                    throw new IllegalArgumentException("初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
                } else if (application.getBaseContext() != null) {
                    context = application.getBaseContext();
                }
            }
        }
        initInternal(application, context, config, beginTime);
    }


    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Treats a null context as dead, any non-Activity context as alive, and an Activity as dead
     * once it is finishing or destroyed.
     */
    public static final boolean isContextDead(Context context) {
        if (context == null) {
            return true;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }
        return activity.isDestroyed();
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }




    /**
     * Loads a java.util.Properties file into a plain map of its string entries; an IO error, such
     * as a missing file, gives null instead of an empty map.
     */
    @Nullable
    public static Map<String, String> readProperties(File file) {
        FileInputStream inputStream = null;
        try {
            Properties prop = new Properties();
            inputStream = new FileInputStream(file);
            prop.load(inputStream);
            Set<String> stringPropertyNames = prop.stringPropertyNames();
            HashMap<String, String> propMap = new HashMap<String, String>();
            for (String key : stringPropertyNames) {
                propMap.put(key, prop.getProperty(key));

            }
            return propMap;

        } catch (IOException e) {
            Objects.requireNonNull(CrashConfig.config);

        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }




    /**
     * True when the current thread carries CrashHandler's thread flag or native code reports it is
     * handling a native crash.
     */
    public static boolean isThreadFlagged() {
        Boolean flag = CrashHandler.threadFlag.get();
        return (flag != null && flag) || NativeImpl.isHandlingNativeCrash();
    }

    /**
     * Process-wide variant of isThreadFlagged: true while the Java handler's isHandling flag is
     * set or a native crash is being handled.
     */
    public static boolean isHandlingCrash() {
        return CrashHandler.isHandling || NativeImpl.isHandlingNativeCrash();
    }

    /**
     * One-time setup, guarded by initialized, which is set before any work, so a failure partway
     * through is not retried. CrashConfig is set up first because the RuntimeContext built next
     * reads its appContext and common params.
     */
    public static synchronized void initInternal(@NonNull Application context, @NonNull Context loaderContext, @NonNull InitConfig config, long beginTime) {
        if (initialized) {
            return;
        }
        initialized = true;
        CrashConfig.init(context, loaderContext);
        CrashHandlerInit.init(context, loaderContext, true, true, true, true);
        CrashConfig.runtimeContext = new RuntimeContext(CrashConfig.appContext, config, CrashConfig.getCommonParams());
        Map<String, Object> commonParams = CrashConfig.getCommonParams().getParams();
        // Missing or non-numeric values fall back through ParseUtils: 0 for the update version
        // code and 4444 for the aid.
        int versionCode = ParseUtils.toInt(commonParams.get("update_version_code"), 0);
        int aid = ParseUtils.toInt(commonParams.get("aid"), 4444);
        // String.valueOf turns a missing app_version into the text "null" rather than null; the
        // channel below is converted the same way.
        String versionName = String.valueOf(commonParams.get("app_version"));
        MonitorCrash monitorCrash = MonitorCrash.init(loaderContext, String.valueOf(aid),
                versionCode, versionName);
        // MonitorCrash.init may return null, and then the device id and channel are not applied.
        if (monitorCrash != null) {
            monitorCrash.config()
                    .setDeviceId(CrashConfig.getCommonParams().getDeviceId())
                    .setChannel(String.valueOf(commonParams.get("channel")));
        }
    }

    /**
     * Inverted result: returns false when the condition holds and true (after logging the message)
     * when it fails, so "if (assertTrue(x, msg)) return;" exits on failure.
     */
    public static boolean assertTrue(boolean condition, String message) {
        if (condition) {
            return false;
        }
        Log.e("npth", "[Assert failed] " + message, null);
        return true;
    }

    /**
     * Deep JSON equality. Objects are compared key by key, arrays as unordered multisets, and
     * scalars by exact class and toString. So [1,2,2] equals [2,1,2] but not [1,1,2], and Integer
     * 1 differs from Long 1.
     */
    public static boolean jsonEquals(Object o1, Object o2, String key) throws JSONException {
        if (!nullMatch(o1, o2)) {
            return false;
        }

        if (o1 instanceof JSONObject) {
            return jsonEqualsWithKey((JSONObject) o1, (JSONObject) o2, key);
        }

        if (o1 instanceof JSONArray) {
            JSONArray arr1 = (JSONArray) o1;
            JSONArray arr2 = (JSONArray) o2;

            if (!nullMatch(arr1, arr2)) {
                return false;
            }

            // Compare the arrays as multisets: element -> occurrence count. Nested objects and arrays
            // have no value equality, so they count by their JSON text.
            Map<Object, Integer> map1 = new HashMap<>();
            for (int i = 0; i < arr1.length(); i++) {
                Object item = arr1.get(i);
                item = item instanceof JSONObject || item instanceof JSONArray ? item.toString() : item;
                map1.put(item, map1.containsKey(item) && map1.get(item) != null ? map1.get(item) + 1 : 1);
            }
            Map<Object, Integer> map2 = new HashMap<>();
            for (int i = 0; i < arr2.length(); i++) {
                Object item = arr2.get(i);
                item = item instanceof JSONObject || item instanceof JSONArray ? item.toString() : item;
                map2.put(item, map2.containsKey(item) && map2.get(item) != null ? map2.get(item) + 1 : 1);
            }

            // Matching distinct-value counts plus matching per-value counts make the arrays equal
            // as multisets regardless of element order.
            if (map1.size() != map2.size()) {
                return false;
            }

            Set<Map.Entry<Object, Integer>> entries = map1.entrySet();
            for (Map.Entry<Object, Integer> itemEntry : entries) {
                Integer count = itemEntry.getValue();
                if (!count.equals(map2.get(itemEntry.getKey()))) {
                    return false;
                }
            }

            return true;
        }

        // Classes must match exactly before the text is compared, so "1" and 1 are not equal even
        // though both print as 1.
        if (o1.getClass() != o2.getClass()) {
            return false;
        }

        String str1 = o1.toString();
        String str2 = o2.toString();
        if (!nullMatch(str1, str2) || !str1.equals(str2)) {
            return false;
        }

        return true;
    }

    /**
     * Fills the per-process logcat.txt and the info-directory files maps.txt, fds.txt, meminfo.txt
     * and threads.txt through native dumps. Each dump runs only when its file is missing, and all
     * errors are swallowed so startup is never interrupted.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void createNativeFiles() {
        try {
            Objects.requireNonNull(CrashConfig.config);
            Objects.requireNonNull(CrashConfig.config);
            // 512 and 1 are passed unchanged to the native logcat dump as its line and byte
            // arguments.
            getLogcatFile(CrashConfig.getProcessName(), 512, 1);
            File mapsFile = new File(CrashDirs.getInfoDir(CrashConfig.appContext), "maps.txt");
            // Each file is created empty before its native dump, mirroring getLogcatFile; an
            // existing file, even an empty one, is not dumped again.
            if (!mapsFile.exists()) {
                mapsFile.getParentFile().mkdirs();
                try {
                    mapsFile.createNewFile();
                } catch (IOException ignored) {
                }
                NativeImpl.dumpMaps(mapsFile.getAbsolutePath());
            }
            File fdsFile = new File(CrashDirs.getInfoDir(CrashConfig.appContext), "fds.txt");
            if (!fdsFile.exists()) {
                fdsFile.getParentFile().mkdirs();
                try {
                    fdsFile.createNewFile();
                } catch (IOException ignored) {
                }
                NativeImpl.dumpFds(fdsFile.getAbsolutePath());
            }
            File memInfoFile = new File(CrashDirs.getInfoDir(CrashConfig.appContext), "meminfo.txt");
            if (!memInfoFile.exists()) {
                memInfoFile.getParentFile().mkdirs();
                try {
                    memInfoFile.createNewFile();
                } catch (IOException ignored) {
                }
                NativeImpl.dumpMemInfo(memInfoFile.getAbsolutePath());
            }
            File threadsFile = new File(CrashDirs.getInfoDir(CrashConfig.appContext), "threads.txt");
            if (!threadsFile.exists()) {
                threadsFile.getParentFile().mkdirs();
                try {
                    threadsFile.createNewFile();
                } catch (IOException ignored) {
                }
                NativeImpl.dumpThreads(threadsFile.getAbsolutePath());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Two nulls are equal and one null is unequal. Otherwise the serialized text is compared, so
     * the same keys in a different insertion order compare unequal.
     */
    public static boolean sameJson(JSONObject actual, JSONObject expected) {
        if (actual == null || expected == null) {
            return (actual == expected)
                    || (actual != null && actual.equals(expected));
        }

        String actualString = actual.toString();
        String expectedString = expected.toString();
        return actualString.equals(expectedString);
    }

    /**
     * Like writeJson, but on failure it records the error as err_write in content itself and in
     * its filters, then reports it. The in-memory object, not the file, carries that marker for
     * later use.
     */
    public static void writeJsonSafe(@NonNull File dst, @NonNull JSONObject content) {
        dst.getParentFile().mkdirs();

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(dst));
            JsonStreamWriter writer = new JsonStreamWriter(bw);
            writer.writeObject(content);
            bw.flush();

        } catch (Throwable e) {
            try {
                content.put("err_write", e.toString());
                CrashData.putNested(content, "filters", "err_write", e.getLocalizedMessage());
            } catch (JSONException jsonEx) {
            }
            ErrorLogger.instance.report("NPTH_CATCH", e);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Resolves the reflective handles once per process: the WindowManagerGlobal views field, the
     * internal menu item classes, the decor-view class and the popup decor class. Each group fails
     * on its own and is only logged.
     */
    public static void initReflection() {
        if (!reflectionInitialized) {
            try {
                Class<?> windowManagerClass = Class.forName("android.view.WindowManagerGlobal");
                windowManagerViewsField = windowManagerClass.getDeclaredField("mViews");
                Field windowManagerInstanceField = windowManagerClass.getDeclaredField("sDefaultWindowManager");
                windowManagerViewsField.setAccessible(true);
                if (windowManagerViewsField.getType() != ArrayList.class) {
                    windowManagerViewsField.getType();
                }

                windowManagerInstanceField.setAccessible(true);
                windowManagerInstanceField.get(null);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
                Log.e("npth", "U SHALL NOT PASS!", e);
            }

            try {
                Class.forName("com.android.internal.view.menu.ListMenuItemView");
                Class.forName("com.android.internal.view.menu.MenuView$ItemView").getDeclaredMethod("getItemData");
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Log.e("npth", "U SHALL NOT PASS!", e);
            }

            // Below API 23 the decor view lives under policy.impl.PhoneWindow; from 23 on,
            // PhoneWindow$DecorView is tried first and the top-level policy.DecorView second.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    decorViewClass = Class.forName("com.android.internal.policy.impl.PhoneWindow$DecorView");
                } catch (ClassNotFoundException e) {
                    Log.e("npth", "U SHALL NOT PASS!", e);
                }
            } else {
                try {
                    decorViewClass = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
                } catch (ClassNotFoundException e) {
                    try {
                        decorViewClass = Class.forName("com.android.internal.policy.DecorView");
                    } catch (ClassNotFoundException e2) {
                        Log.e("npth", "U SHALL NOT PASS!", e2);
                    }
                }
            }

            // From API 23 the popup container is PopupDecorView, before that PopupViewContainer.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    popupWindowDecorViewClass = Class.forName("android.widget.PopupWindow$PopupDecorView");
                } else {
                    popupWindowDecorViewClass = Class.forName("android.widget.PopupWindow$PopupViewContainer");
                }
            } catch (ClassNotFoundException e) {
                Log.e("npth", "U SHALL NOT PASS!", e);
            }

            reflectionInitialized = true;
        }
    }

    /**
     * Names a view's widget kind for traces. The checks go from subclass to superclass, since
     * CheckBox, RadioButton and ToggleButton are CompoundButtons, CompoundButton extends Button,
     * and Button and CheckedTextView extend TextView; reordering them would change the labels.
     * Unmatched views fall back to the canonical class name, which is null for anonymous classes.
     */
    public static String getViewType(View child) {
        if (child instanceof CheckBox) {
            return "CheckBox";
        }
        if (child instanceof RadioButton) {
            return "RadioButton";
        }
        if (child instanceof ToggleButton) {
            return "ToggleButton";
        }
        // A CompoundButton that is neither Switch nor SwitchCompat gets "" rather than "Button".
        if (child instanceof CompoundButton) {
            if (isInstanceOfAny(child, "android.widget.Switch")) {
                return "Switch";
            } else if (isInstanceOfAny(child, "androidx.appcompat.widget.SwitchCompat", "androidx.appcompat.widget.SwitchCompat")) {
                return "SwitchCompat";
            } else {
                return "";
            }
        }
        if (child instanceof Button) {
            return "Button";
        }

        if (child instanceof CheckedTextView) {
            return "CheckedTextView";
        }
        if (child instanceof TextView) {
            return "TextView";
        }
        if (child instanceof ImageView) {
            return "ImageView";
        }
        if (child instanceof RatingBar) {
            return "RatingBar";
        }
        if (child instanceof SeekBar) {
            return "SeekBar";
        }
        if (child instanceof Spinner) {
            return "Spinner";
        }
        // The TabLayout class is looked up at runtime, so the check also works when the material
        // library is absent.
        boolean assignable = false;
        try {
            Class<?> tabView = findFirstClass("com.google.android.material.tabs.TabLayout$TabView",
                    "com.google.android.material.tabs.TabLayout$TabView");
            if (tabView != null && tabView.isAssignableFrom(child.getClass())) {
                assignable = true;
            }
        } catch (Throwable t) {
            Log.e("npth", "U SHALL NOT PASS!", t);
        }

        if (assignable) {
            return "TabLayout";
        }
        if (isInstanceOfAny(child, "com.google.android.material.navigation.NavigationView",
                "com.google.android.material.navigation.NavigationView")) {
            return "NavigationView";
        }
        if (child instanceof ViewGroup) {
            if (isInstanceOfAny(child, "androidx.cardview.widget.CardView",
                    "androidx.cardview.widget.CardView")) {
                return "CardView";
            }
            if (isInstanceOfAny(child, "com.google.android.material.navigation.NavigationView",
                    "com.google.android.material.navigation.NavigationView")) {
                return "NavigationView";
            }
        }
        try {
            return child.getClass().getCanonicalName();
        } catch (Throwable t) {
            Log.e("npth", "U SHALL NOT PASS!", t);
        }
        return "";
    }

    /**
     * True for 13 to 128 characters made only of hex digits (either case) and '-'; for example
     * "a1b2-c3d4-e5f6" passes, while "abc" (too short) and "xyz123456789012" do not.
     */
    public static boolean isHexId(String str) {
        int length = str != null ? str.length() : 0;
        if (length < 13 || length > 128) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if ((c >= '0' && c <= '9')
                    || (c >= 'a' && c <= 'f')
                    || (c >= 'A' && c <= 'F')
                    || c == '-') {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Same behaviour as endTransactionSafely: null is ignored and failures are logged, not thrown.
     */
    public static void endTransactionQuiet(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable t) {
                Log.e("npth", "U SHALL NOT PASS!", t);
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to their state names and every other value to "UNKNOWN".
     */
    public static String stateName(int state) {
        switch (state) {
            case 0:
                return "STATE_DEFAULT";
            case 1:
                return "STATE_ENABLED";
            case 2:
                return "STATE_DISABLED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Tries the names in order and returns the first class that loads, or null when none does or
     * no names are given.
     */
    public static Class<?> findFirstClass(String... classNames) {
        if (classNames.length == 0) {
            return null;
        }
        for (String name : classNames) {
            Class<?> clazz = loadClass(name);
            if (clazz != null) {
                return clazz;
            }
        }
        return null;
    }

    /**
     * Formats every field of the process error state, one per line, between fixed header and
     * footer lines, for logging.
     */
    public static String describeProcessError(ActivityManager.ProcessErrorStateInfo log) {
        StringBuilder builder = new StringBuilder();
        builder.append("|------------- processErrorStateInfo--------------|\n");
        builder.append(new StringBuilder().append("condition: ").append(log.condition).append("\n").toString());
        builder.append("processName: " + log.processName + "\n");
        builder.append("pid: " + log.pid + "\n");
        builder.append("uid: " + log.uid + "\n");
        builder.append("tag: " + log.tag + "\n");
        builder.append("shortMsg : " + log.shortMsg + "\n");
        builder.append("longMsg : " + log.longMsg + "\n");
        builder.append("-----------------------end----------------------------");
        return builder.toString();
    }

    /**
     * Key of type name plus identity-based hash, for example "Button$$12345678", so two buttons
     * get different keys in one run but the key is not stable across runs.
     */
    public static String getViewKey(View view) {
        return getViewType(view) + "$$" + view.hashCode();
    }

    /**
     * Writes {aid, did, processName, alogFiles} as JSON to dir/fileName, creating dir if needed,
     * for readInfoFile to load later; the path is returned even when writing failed.
     */
    public static String writeAlogRequest(File dir, String fileName, String deviceId,
                                          String aid, String processName,
                                          List<String> alogFiles) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        JSONObject o = new JSONObject();
        try {
            o.put("aid", aid);
            o.put("did", deviceId);
            o.put("processName", processName);
            o.put("alogFiles", new JSONArray(alogFiles));
            writeJson(file, o);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    public static String stringOrEmpty(Object value) {
        return value != null ? value.toString() : "";
    }

    /**
     * An empty path gives null; otherwise the file is read through readFileJoined, and a missing
     * file throws IOException.
     */
    @Nullable
    public static String readFileOrNull(String filePath, String separator) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        return readFileJoined(file, separator);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Keeps the first leadingKeeps and the last tailKeeps elements. For leading 2 and tail 3 over
     * indexes 0..9 the result is [0,1,7,8,9]. An array no longer than leading plus tail is
     * returned as the same instance, not a copy.
     */
    public static JSONArray trimArray(int leadingKeeps, int tailKeeps, JSONArray array) {
        if (array.length() <= leadingKeeps + tailKeeps) {
            return array;
        }
        JSONArray newArray = new JSONArray();

        int i = 0;
        for (; i < leadingKeeps; i++) {
            newArray.put(array.opt(i));
        }

        // The loop counter keeps running from leadingKeeps, so the index length-(leading+tail-i)
        // walks the last tailKeeps positions in order.
        for (; i < leadingKeeps + tailKeeps; i++) {
            newArray.put(array.opt(array.length() - (leadingKeeps + tailKeeps - i)));
        }

        return newArray;
    }

    /**
     * Copies the strings in order, null entries included; a null array gives null rather than an
     * empty array.
     */
    @Nullable
    public static JSONArray toJsonArray(@Nullable String[] strings) {
        if (strings == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String string : strings) {
            array.put(string);
        }
        return array;
    }

    /**
     * Builds one SIM slot entry; an empty simId leaves the object empty, and hasValidId then
     * treats the slot as absent.
     */
    public static JSONObject buildSimInfo(String simId, int slotIndex, String type)
            throws JSONException {
        JSONObject simSlot = new JSONObject();
        if (!TextUtils.isEmpty(simId)) {
            simSlot.put("id", simId);
            simSlot.put("slot_index", slotIndex);
            simSlot.put("type", type);
        }

        return simSlot;
    }

    /**
     * apply() saves asynchronously, so the value is visible in memory at once but may not be on
     * disk yet when this returns.
     */
    public static void putStringApply(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                Log.e("npth", "", t);
            }
        }
    }

    /**
     * Closes the zip file if present, ignoring IO errors.
     */
    public static void closeZip(ZipFile zipFile) {
        if (null == zipFile) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException e) {
        }
    }

    /**
     * Copies the custom params into a "custom" object on the record; a null map adds nothing,
     * while an empty map adds an empty object.
     */
    public static void putCustomParams(Map<String, String> customParams, CrashRecord record) {
        try {
            JSONObject customJson = new JSONObject();
            if (customParams != null) {
                Set<String> keySet = customParams.keySet();
                for (String key : keySet) {
                    customJson.put(key, customParams.get(key));
                }
                record.put("custom", customJson);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Deletes a file or a directory tree and reports whether everything went. A path that does not
     * exist counts as success, and a non-writable top-level path returns false without deleting
     * anything.
     */
    public static boolean deleteRecursive(@NonNull File file) {
        if (!file.exists()) {
            return true;
        }
        if (!file.canWrite()) {
            return false;
        }

        boolean deleted = true;
        if (file.isFile()) {
            deleted = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Children that cannot be deleted do not stop the loop; the others are still removed
            // and the failure is carried in deleted.
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    if (!files[i].canWrite()) {
                        deleted = false;
                    } else {
                        deleted &= files[i].delete();
                    }
                } else {
                    deleted &= deleteRecursive(files[i]);
                }
            }
            // The directory itself is removed last, which only succeeds once every child is gone.
            deleted &= file.delete();
        }
        return deleted;
    }

    /**
     * True when any bit of flag is set in flags: flags 0b0110 with flag 0b0010 gives true, and
     * with 0b1001 also true because bit 0 overlaps.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Field-by-field comparison through String.valueOf, so two null fields compare equal (both
     * "null") and the numeric pid and uid compare by value.
     */
    public static boolean sameProcessError(ActivityManager.ProcessErrorStateInfo a,
                                           ActivityManager.ProcessErrorStateInfo b) {
        return String.valueOf(a.condition).equals(String.valueOf(b.condition))
                && String.valueOf(a.processName).equals(String.valueOf(b.processName))
                && String.valueOf(a.pid).equals(String.valueOf(b.pid))
                && String.valueOf(a.uid).equals(String.valueOf(b.uid))
                && String.valueOf(a.tag).equals(String.valueOf(b.tag))
                && String.valueOf(a.shortMsg).equals(String.valueOf(b.shortMsg))
                && String.valueOf(a.longMsg).equals(String.valueOf(b.longMsg));
    }

    /**
     * True when both are null or both are non-null; it does not compare the values.
     */
    public static boolean nullMatch(Object a, Object b) {
        return ((a == null) && (b == null))
                || ((a != null) && (b != null));
    }

    /**
     * Loads each class name and tests obj against it; names that cannot be loaded are skipped, so
     * the check works when an optional library is absent.
     */
    public static boolean isInstanceOfAny(Object obj, String... classNames) {
        if (classNames.length == 0) {
            return false;
        }
        for (String name : classNames) {
            Class<?> clazz = loadClass(name);
            if (clazz != null && clazz.isInstance(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Objects must have the same number of keys, and every key of a must hold a value that
     * jsonEquals accepts in b. With equal sizes this covers both key sets.
     */
    public static boolean jsonEqualsWithKey(JSONObject a, JSONObject b, String key) throws JSONException {
        if (!nullMatch(a, b)) {
            return false;
        }

        if (a != null && a.length() != b.length()) {
            return false;
        }

        Iterator<String> keysIt = a.keys();
        while (keysIt.hasNext()) {
            String subKey = keysIt.next();
            Object oa = a.get(subKey);
            // A key of a that is missing from b makes get throw JSONException instead of returning
            // false.
            Object ob = b.get(subKey);
            boolean equal = jsonEquals(oa, ob, subKey);
            if (!equal) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same inverted convention as assertTrue: returns true (and logs) when the condition is true.
     */
    public static boolean assertNot(boolean condition, String message) {
        return assertTrue(!condition, message);
    }

    /**
     * Returns the parameter types of the first declared TelephonyManager method with this name
     * that takes at least one argument. If only no-argument variants exist, the last one seen is
     * returned as an empty array; if none exists, null.
     */
    public static Class[] getMethodParams(String methodName) {
        Class[] params = null;
        try {
            Method[] declaredMethods = TelephonyManager.class.getDeclaredMethods();
            for (Method method : declaredMethods) {
                if (methodName.equals(method.getName())) {
                    params = method.getParameterTypes();
                    if (params.length >= 1) {
                        Log.d("npth", "params length:" + params.length);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("npth", "", e);
        }
        return params;
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Same mapping as stateName.
     */
    public static String describeState(int state) {
        switch (state) {
            case 0:
                return "STATE_DEFAULT";
            case 1:
                return "STATE_ENABLED";
            case 2:
                return "STATE_DISABLED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Whole-file text with lines joined by "\n"; a missing file throws IOException.
     */
    public static String readFileLines(File file) throws IOException {
        return readFileJoined(file, "\n");
    }

    /**
     * Path-based form of readFileLines; an empty path returns null instead of reading.
     */
    public static String readFileText(String filePath) throws IOException {
        return readFileOrNull(filePath, "\n");
    }

    /**
     * Copies every header key into event, overwriting event's own values, and returns event; a
     * null header returns event unchanged.
     */
    public static JSONObject mergeJson(JSONObject header, JSONObject event) {
        if (header == null) {
            return event;
        }
        Iterator<String> it = header.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                event.put(key, header.opt(key));
            }
        } catch (JSONException e) {
            Log.e("npth", "Merge json interrupted.", e);
        }
        return event;
    }

    /**
     * Same rule as isHexId: 13 to 128 characters of hex digits or '-'.
     */
    public static boolean isHexDeviceId(String str) {
        int length = str != null ? str.length() : 0;
        if (length < 13 || length > 128) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if ((c >= '0' && c <= '9')
                    || (c >= 'a' && c <= 'f')
                    || (c >= 'A' && c <= 'F')
                    || c == '-') {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the permission for this process's pid and uid; any exception counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            hasPermission = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            Log.e("npth", "check has permission failed.", e);
        }
        return hasPermission;
    }

    /**
     * Above API 28 the precise phone-state permission is required, below it the plain one.
     */
    public static boolean hasPhonePermission(Context context) {
        String permissionName = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                ? "android.permission.READ_PRECISE_PHONE_STATE"
                : "android.permission.READ_PHONE_STATE";
        return CrashUtils.hasPermission(context, permissionName);
    }

    /**
     * Rejects Integer.MIN_VALUE in either dimension and anything over 512 wide or 384 high;
     * smaller or negative values pass.
     */
    public static boolean sizeValid(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * True when at least one slot object has a non-empty "id", as built by buildSimInfo.
     */
    public static boolean hasValidId(@Nullable JSONArray simInfo) {
        if (simInfo != null && simInfo.length() > 0) {
            for (int i = 0; i < simInfo.length(); i++) {
                JSONObject simSlot = simInfo.optJSONObject(i);
                if (simSlot != null && !TextUtils.isEmpty(simSlot.optString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty path gives false; otherwise deleteRecursive decides, so a path that does not exist
     * gives true.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursive(new File(path));
    }

    /**
     * Same rule as equalsNullable: null and "" match each other.
     */
    public static boolean equalsOrBothEmpty(String str1, String str2) {
        return (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2))
                || (str1 != null && str1.equals(str2));
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Same rule as checkTypes, with classes compared by reference through containsSameRef.
     */
    public static boolean checkValueTypes(JSONObject object, @Nullable Class<?>[] classesForValue,
                                          @Nullable Class<?>[] classesForValueInArray)
            throws JSONException {
        Iterator<String> keysIt = object.keys();
        while (keysIt.hasNext()) {
            String key = keysIt.next();
            Object value = object.get(key);
            if (value == null) {
                return false;
            }

            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    Object itemValue = array.get(i);
                    if (classesForValueInArray != null &&
                            !containsSameRef(classesForValueInArray, itemValue.getClass())) {
                        return false;
                    }
                }
            } else {
                if (!containsSameRef(classesForValue, value.getClass())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same rule as isNonZeroString.
     */
    public static boolean isNonZeroValue(String str) {
        if (!TextUtils.isEmpty(str)
                && !"unknown".equalsIgnoreCase(str)
                && !"Null".equalsIgnoreCase(str)) {
            boolean isNumberZero = true;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c != '0') {
                    isNumberZero = false;
                    break;
                }
            }
            return !isNumberZero;
        }
        return false;
    }

    /**
     * Same reference-only membership test as containsRef.
     */
    public static <T> boolean containsSameRef(T[] array, T item) {
        for (T object : array) {
            if (object == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when an active network exists and reports itself available; a missing service or
     * any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                available = true;
            }
        } catch (Exception ignored) {
        }
        return available;
    }

    /**
     * An empty name gives null; otherwise every line of the file is read from the beginning, since
     * readLines ignores a negative offset.
     */
    public static JSONArray readJsonLines(String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        return readLines(file, -1);
    }

    /**
     * Same asynchronous apply() write as putStringApply.
     */
    public static void putStringApplyAlt(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Loads and initializes the class with Class.forName; only a missing class maps to null, and
     * other errors propagate.
     */
    public static Class<?> loadClass(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return clazz;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Closes any Closeable, ignoring null and logging failures instead of throwing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                Log.e("npth", "", t);
            }
        }
    }

    /** Loads the stored crash config if it was not read yet; true when that loaded it. */
    public static boolean refreshConfig(Context context) {
        // The config file is loaded at most once; after a read has happened, later calls return
        // false without reading again.
        if (ConfigFileState.mIsReadConfigFile) {
            return false;
        }
        ConfigFileState.loadConfigFile();
        return ConfigFileState.isLoad;
    }

    /** Before a crash is uploaded, the queued non-fatal records are sent too. */
    public static void beforeReport() {
        // The flush runs later on the background thread, so this returns before the queued records
        // are actually sent.
        BackgroundThreads.getInstance().post(new FlushTask());
    }

    /** Adds the activity trace, battery, storage, memory and network to a report. */
    public static void addReportData(CrashData data, @Nullable Header header, Context context) {
        // All fields share one try block, so a failure at any step drops the fields after it while
        // keeping those already added.
        try {
            AppStateMonitor monitor = AppStateMonitor.getInstance();
            // The activity trace is added only when the monitor exists; it holds the alive and
            // finished activities plus the last switch type and time.
            if (monitor != null) {
                JSONObject trace = new JSONObject();
                trace.put("alive_activities", monitor.aliveToJson());
                trace.put("finish_activities", monitor.destroyedToJson());
                trace.put("switch_type", AppStateMonitor.switchType);
                trace.put("switch_time", AppStateMonitor.switchTime);
                data.put("activity_trace", trace);
            }
            BatteryLevelMonitor battery = CrashReportHub.getInstance().batteryMonitor;
            if (battery != null) {
                data.put("battery", battery.batteryLevel);
            }
            // Storage comes from getStorageInfo and network from getNetworkTypeName; memory is the
            // Java heap's max, total and free bytes from Runtime.
            data.put("storage", getStorageInfo());
            Runtime runtime = Runtime.getRuntime();
            data.put("memory", new JSONObject().put("max", runtime.maxMemory()).put("total", runtime.totalMemory())
                    .put("free", runtime.freeMemory()));
            data.put("access", getNetworkTypeName(context));
        } catch (Throwable t) {
            ErrorLogger.error("NPTH_CATCH", t);
        }
    }

    /** The fields an ANR report shares with the others. */
    public static void fillCrashData(CrashData data, Header header, Account account) {
        // Passes the application context from CrashConfig to addReportData, so ANR reports get the
        // same keys as other reports.
        addReportData(data, header, CrashConfig.appContext);
    }
}
