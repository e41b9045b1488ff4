/*
 * Builds a string naming the device's vendor ROM and its version by trying vendor checks in a
 * fixed order, where the first match decides the result. Checks use a vendor class lookup, Build
 * fields and system properties read through getSystemProperty, which tries reflection on
 * android.os.SystemProperties before running getprop. Results and lookup state live in static
 * fields shared across calls.
 */
package app.util.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class RomVersion {

    /**
     * 获取Rom版本信息
     */
    public static String getRomVersion() {
        // The cached name is reused only after the display-id fallback has set useDisplayName;
        // every other outcome is recomputed on each call.
        if (!useDisplayName || TextUtils.isEmpty(cachedRomName)) {
            // A successful class lookup sets miuiChecked, which stays true and is used as the
            // result if a later lookup fails.
            boolean result = miuiChecked;
            try {
                Class.forName("miui.os.Build");
                miuiChecked = true;
                result = true;
            } catch (Exception e) {
                // ignore
            }

            if (result) {
                try {
                    Class.forName("miui.os.Build");
                    miuiChecked = true;
                    result = true;
                } catch (Exception e) {
                    result = miuiChecked;
                }
                // The result is a vendor prefix, the version-name property and
                // Build.VERSION.INCREMENTAL joined by underscores, so a property of V12 and
                // incremental 5 end in "V12_5".
                String name = (result ? new StringBuilder("miui_").append(getSystemProperty("ro.miui.ui.version.name"))
                        .append("_").append(Build.VERSION.INCREMENTAL).toString() : "");
                cachedRomName = name;
                return name;
            } else {
                String display = Build.DISPLAY;
                String name = "";
                // Flyme is matched on the display string or the build user. If the display lacks "flyme"
                // (any case), an empty name is returned without trying the other ROM
                // checks.
                result = (display.contains("Flyme") || "flyme".equals(Build.USER));
                if (result) {
                    name = (display.toLowerCase().contains("flyme") ? display : "");
                } else {
                    boolean check = isOppo();
                    if (check) {
                        // Gives a prefix, the opporom property and the display string joined by
                        // underscores.
                        name = (isOppo() ? new StringBuilder("coloros_").append(getSystemProperty("ro.build.version.opporom"))
                                .append("_").append(display).toString() : "");
                    } else {
                        String temp = getSystemProperty("ro.build.version.emui");
                        // Matches when the property contains "emotionui" in any case;
                        // getSystemProperty can return null, hence the null check.
                        name = ((temp != null && temp.toLowerCase().contains("emotionui")) ? temp + "_" + display : "");
                        if (TextUtils.isEmpty(name)) {
                            temp = getSystemProperty("ro.vivo.os.build.display.id");
                            check = (!TextUtils.isEmpty(temp)
                                    && temp.toLowerCase().contains("funtouch"));
                            if (check) {
                                // A property that reads back null is joined as the text "null",
                                // giving for example "null_null".
                                name = (getSystemProperty("ro.vivo.os.build.display.id") + "_" + getSystemProperty("ro.vivo.product.version"));
                            } else {
                                check = (!TextUtils.isEmpty(display) && display.toLowerCase().contains("amigo"));
                                if (check) {
                                    name = new StringBuilder(display).append("_").append(getSystemProperty("ro.gn.sv.version")).toString();
                                } else {
                                    check = false;
                                    // Manufacturer and brand are joined before matching, so
                                    // manufacturer "Foo" with brand "Qiku" gives "fooqiku" and
                                    // matches.
                                    temp = Build.MANUFACTURER + Build.BRAND;
                                    if (!TextUtils.isEmpty(temp)) {
                                        temp = temp.toLowerCase(Locale.getDefault());
                                        check = (temp.contains("360") || temp.contains("qiku"));
                                    }

                                    if (check) {
                                        name = (getSystemProperty("ro.build.uiversion") + "_" + display);
                                    } else {
                                        if (!TextUtils.isEmpty(getSystemProperty("ro.letv.release.version"))) {
                                            name = new StringBuilder("eui_").append(getSystemProperty("ro.letv.release.version"))
                                                    .append("_").append(display).toString();
                                        }
                                        // Also reached when the letv release property is empty.
                                        if (TextUtils.isEmpty(name)) {
                                            // Unknown ROM: fall back to the display id
                                            useDisplayName = true;
                                            // Setting useDisplayName lets the next call return
                                            // this cached display id without rechecking.
                                            name = display;
                                        }

                                    }

                                }

                            }

                        }

                    }

                }

                cachedRomName = name;
                return name;
            }

        } else {
            return cachedRomName;
        }

    }

    public static String getSystemProperty(String propName) {
        String result = "";
        String line = "";
        BufferedReader input = null;
        try {
            // The reflected get method is looked up once and kept in systemPropertiesGet.
            if (null == systemPropertiesGet) {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                systemPropertiesGet = systemProperties.getMethod("get", String.class);
            }
            // get is static, so it is invoked with a null receiver; any failure is printed and
            // leaves result empty.
            result = (String) systemPropertiesGet.invoke(null, propName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Fall back to the getprop command
        try {
            // Only the first line of the command output is read.
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            process.destroy();
        } catch (Throwable e) {
            //ignore
        } finally {
            try {
                // Close errors are swallowed, including when exec failed before input was
                // assigned.
                input.close();
            } catch (Throwable e) {
                //ignore
            }
        }
        // Returns "" if the command failed, or null if it produced no output.
        result = line;
        return result;
    }

    public static boolean isOppo() {

        boolean result = false;
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            // Case-insensitive substring match; a null or empty manufacturer gives false.
            return manufacturer.toLowerCase().contains("oppo");
        }
        return result;
    }

    public static Method systemPropertiesGet = null;
    public static boolean miuiChecked = false;
    public static boolean useDisplayName = false;
    public static String cachedRomName = null;

}
