/*
 * Reads device facts from build constants, system properties and class lookups. Two methods run
 * the getprop command in a child process and read the first line of its output. The rest test
 * Build fields or whether a vendor class loads.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtils {

    public static String getEmuiVersion() {
        BufferedReader bufferedReader = null;
        Process process = null;
        String line = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.build.version.emui");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Returns null when the command fails or prints nothing, since readLine yields null at
            // end of stream.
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
            if (process != null) {
                process.destroy();
            }
        }
        return line;

    }

    public static String getSystemProperty(String key) {
        BufferedReader bufferedReader = null;
        Process process = null;
        // Starts as "", which is returned when exec or reading throws; otherwise the result is
        // whatever readLine gives, which is null at end of stream.
        String value = "";
        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = bufferedReader.readLine();
            process.destroy();

        } catch (Throwable th) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }

        }
        return value;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // Trims surrounding whitespace and maps a null constant to "".
        return manufacturer == null ? "" : manufacturer.trim();
    }

    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase().contains("oppo");
        }
        return false;
    }

    public static boolean isHonor() {
        String brand = Build.BRAND;
        // True when the brand or, failing that, the manufacturer starts with the token, ignoring
        // case.
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith("honor")) {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().startsWith("honor")) {
                return false;
            }
        }

        return true;
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        // Matches when the display string contains the token, case-sensitive, or when the build
        // user equals it exactly.
        if ((TextUtils.isEmpty(display) || !display.contains("Flyme")) && !"flyme".equals(Build.USER)) {
            return false;
        }
        return true;
    }

    public static boolean isMiui() {
        boolean miui;
        try {
            Class<?> cls = Class.forName("miui.os.Build");
            // A loaded class always has a non-empty name, so the result comes down to whether
            // Class.forName finds the class.
            if (cls.getName().length() > 0) {
                miui = true;
            } else {
                miui = false;
            }

        } catch (Exception e) {
            miui = false;
        }

        return miui;
    }
}
