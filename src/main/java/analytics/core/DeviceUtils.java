/*
 * Static device checks: vendor OS detection through reflection and Build fields, plus a system
 * property lookup that tries SystemPropertyCache before running the getprop shell command.
 */
package analytics.core;

import app.crash.util.CrashUtils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DeviceUtils {

    //region ============== 華為鴻蒙

    public static final LazySingleton<Boolean> harmonyOsCheck = new LazySingleton<Boolean>() {
        // Calls getOsBrand reflectively on a vendor class; a missing class or method yields false.
        @Override
        public Boolean create(Object... params) {
            boolean ret = false;
            try {
                final Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                final Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                ret = "harmony".equals(osBrand);
            } catch (Throwable ignored) {
            }
            return ret;
        }
    };

    /**
     * 取得系統屬性
     */
    public static String getSystemProperty(String key) {
        String value = SystemPropertyCache.getCachedProperty(key);
        // An empty cached value counts as a miss and falls through to getprop.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        value = "";
        if (!TextUtils.isEmpty(key)) {
            BufferedReader reader = null;
            try {
                // Only the first output line is taken. readLine returns null when there is none,
                // so the result can be null, and the shell result is not cached.
                Process process = Runtime.getRuntime().exec("getprop " + key);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                value = reader.readLine();
                process.destroy();
            } catch (Throwable t) {
                AppLogger.logThrowable(t);
            } finally {
                CrashUtils.closeQuietly(reader);
            }
        }
        return value;
    }

    public static String getManufacturer() {
        String result = Build.MANUFACTURER;
        if (result == null) {
            return "";
        }
        return result.trim();
    }

    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;

        // A case-insensitive substring match on either name.
        return !TextUtils.isEmpty(manufacturer) && (manufacturer.toLowerCase().contains("oppo")
                || manufacturer.toLowerCase().contains("realme"));
    }

    public static boolean isFlyme() {
        // The DISPLAY match is case-sensitive, while USER must equal flyme exactly.
        return (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains("Flyme"))
                || "flyme".equals(Build.USER);
    }

    /**
     * 是否小米
     */
    public static boolean isMiui() {
        try {
            Class<?> clazz = Class.forName("miui.os.Build");
            // Only the class's presence matters; the name check is always true once the class
            // loads.
            return clazz.getName().length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHonor() {
        // A BRAND or MANUFACTURER starting with honor, in any case, qualifies.
        if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith("honor"))
            return true;
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith("honor");
    }

}
