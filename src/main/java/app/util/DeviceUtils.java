package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtils {

    /**
     * Returns the first output line. It returns null if the command fails or prints nothing.
     */
    public static String getEmuiVersion() {
        BufferedReader bufferedReader = null;
        Process exec = null;
        String line = null;
        try {
            exec = Runtime.getRuntime().exec("getprop ro.build.version.emui");
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            line = bufferedReader.readLine();
            bufferedReader.close();

        } catch (Throwable th) {
            AppLogger.log("U SHALL NOT PASS!", th);

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (exec != null) {
                exec.destroy();
            }
        }
        return line;

    }

    /**
     * Returns "" if exec or the read fails. It returns null if the process ends with no output,
     * since readLine gives null at end of stream.
     */
    public static String getSystemProperty(String str) {
        BufferedReader bufferedReader = null;
        Process exec = null;
        String str2 = "";
        try {
            exec = Runtime.getRuntime().exec("getprop " + str);
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            str2 = bufferedReader.readLine();
            exec.destroy();

        } catch (Throwable th) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }

        }
        return str2;
    }

    public static String getManufacturer() {
        String str = Build.MANUFACTURER;
        return str == null ? "" : str.trim();
    }

    /**
     * Case-insensitive substring match on the manufacturer.
     */
    public static boolean isOppo() {
        String str = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(str)) {
            return str.toLowerCase().contains("oppo");
        }
        return false;
    }

    /**
     * True if either the brand or the manufacturer starts with "honor", ignoring case. The brand
     * is checked first.
     */
    public static boolean isHonor() {
        String lowerCase = Build.BRAND;
        if (TextUtils.isEmpty(lowerCase) || !lowerCase.toLowerCase().startsWith("honor")) {
            String str2 = Build.MANUFACTURER;
            if (TextUtils.isEmpty(str2) || !str2.toLowerCase().startsWith("honor")) {
                return false;
            }
        }

        return true;
    }

    /**
     * The display check is case-sensitive ("Flyme"). The user check needs an exact lowercase
     * "flyme".
     */
    public static boolean isFlyme() {
        String str = Build.DISPLAY;
        if ((TextUtils.isEmpty(str) || !str.contains("Flyme")) && !"flyme".equals(Build.USER)) {
            return false;
        }
        return true;
    }

    /**
     * Decided only by whether the class loads. Any lookup failure counts as false.
     */
    public static boolean isMiui() {
        boolean z;
        try {
            Class<?> cls = Class.forName("miui.os.Build");
            if (cls.getName().length() > 0) {
                z = true;
            } else {
                z = false;
            }

        } catch (Exception e) {
            z = false;
        }

        return z;
    }
}
