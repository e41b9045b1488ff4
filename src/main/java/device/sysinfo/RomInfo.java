/*
 * Builds two ROM descriptors from DeviceUtils vendor checks, system properties and Build fields.
 * The rom value is always written: an optional vendor prefix, in some cases the version string,
 * then Build.VERSION.INCREMENTAL. rom_version walks a fixed chain of checks in which the first
 * match wins, and it is written only when non-empty. collect always returns true.
 */
package device.sysinfo;

import app.util.DeviceUtils;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rom 版本信息
 */
public class RomInfo extends InfoItem {

    public RomInfo(){
        super(true, false);
    }

    @Override
    public boolean collect(JSONObject out) throws JSONException {
        final StringBuilder buf = new StringBuilder(16);
        // The first two vendor checks each add only a fixed prefix; the version string read below
        // is consulted only when neither matches.
        if (DeviceUtils.isMiui()) {
            buf.append("MIUI-");
        } else if (DeviceUtils.isFlyme()) {
            buf.append("FLYME-");
        } else {
            boolean isEmui = false;
            String emui = DeviceUtils.getEmuiVersion();
            String emuiName = emui;
            if (TextUtils.isEmpty(emui)){
                emuiName = DeviceUtils.getEmuiVersion();
            }
            // A version string containing either marker decides the third prefix at once;
            // otherwise brand, then manufacturer, then DeviceUtils.isHonor are tried, each only
            // while no match has been found.
            if (!TextUtils.isEmpty(emuiName) &&
                    (emuiName.toLowerCase().contains("emotionui") || emuiName.toLowerCase().contains("magicui"))) {
                isEmui = true;
            } else {
                if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith("huawei")) {
                    isEmui = true;
                } else if (!TextUtils.isEmpty(Build.MANUFACTURER)
                        && Build.MANUFACTURER.toLowerCase().startsWith("huawei")) {
                    isEmui = true;
                }
                if (!isEmui) {
                    isEmui = DeviceUtils.isHonor();
                }
            }
            if (isEmui) {
                buf.append("EMUI-");
            }
            // The version string is appended whether or not the prefix was chosen, so an unmatched
            // version string "3.1" with incremental "eng.42" gives rom "3.1-eng.42".
            if (!TextUtils.isEmpty(emui)) {
                buf.append(emui).append("-");
            }
        }
        buf.append(Build.VERSION.INCREMENTAL);
        final String rom = buf.toString();
        out.put("rom", rom);

        // Starts empty; the TextUtils.isEmpty check at the end drops both this value and an empty
        // or null display copied in below.
        String romVersion = "";
        if (DeviceUtils.isMiui()) {
            if (DeviceUtils.isMiui()) {
                romVersion = new StringBuilder()
                        .append("miui_")
                        .append(DeviceUtils.getSystemProperty("ro.miui.ui.version.name"))
                        .append("_")
                        .append(Build.VERSION.INCREMENTAL).toString();
            }
        } else if (DeviceUtils.isFlyme()) {
            // This vendor reports only a Build.DISPLAY that itself contains the marker; any other
            // display leaves rom_version unwritten.
            String display = Build.DISPLAY;
            if (display != null && display.toLowerCase().contains("flyme")) {
                romVersion = display;
            }
        } else if (DeviceUtils.isOppo()) {
            if (DeviceUtils.isOppo()) {
                romVersion = new StringBuilder()
                        .append("coloros_")
                        .append(DeviceUtils.getSystemProperty("ro.build.version.opporom"))
                        .append("_")
                        .append(Build.DISPLAY).toString();
            }
        } else  {
            // For remaining devices the checks run in order: version-string marker, display-id
            // property, Build.DISPLAY marker, manufacturer/brand marker, release-version property,
            // then plain Build.DISPLAY, each running only if nothing before it matched.
            String emui = DeviceUtils.getEmuiVersion();
            if (emui != null && (emui.toLowerCase().contains("emotionui") || emui.toLowerCase().contains("magicui"))) {
                romVersion = new StringBuilder(emui)
                        .append("_")
                        .append(Build.DISPLAY).toString();
            }
            if (TextUtils.isEmpty(romVersion)) {
                boolean hasFunTouch = false;
                String displayId = DeviceUtils.getSystemProperty("ro.vivo.os.build.display.id");
                if (!TextUtils.isEmpty(displayId) && displayId.toLowerCase().contains("funtouch")) {
                    hasFunTouch = true;
                }
                if (hasFunTouch) {
                    // If a property lookup returns null, StringBuilder.append writes the text
                    // null, and the "_" separator keeps the joined value non-empty.
                    romVersion = new StringBuilder()
                            .append(DeviceUtils.getSystemProperty("ro.vivo.os.build.display.id"))
                            .append("_")
                            .append(DeviceUtils.getSystemProperty("ro.vivo.product.version")).toString();
                } else {
                    String display = Build.DISPLAY;
                    if (!TextUtils.isEmpty(display) && display.toLowerCase().contains("amigo")) {
                        romVersion = new StringBuilder(display)
                                .append("_")
                                .append(DeviceUtils.getSystemProperty("ro.gn.sv.version"))
                                .toString();
                    } else {
                        // Concatenating before lowercasing lets a marker in either field match:
                        // manufacturer "Abc" and brand "360x" give "abc360x", which contains
                        // "360".
                        String manufacturerBrand = Build.MANUFACTURER + Build.BRAND;
                        boolean is360 = false;
                        if (!TextUtils.isEmpty(manufacturerBrand)) {
                            manufacturerBrand = manufacturerBrand.toLowerCase();
                            if (manufacturerBrand.contains("360") || manufacturerBrand.contains("qiku")) {
                                is360 = true;
                            }
                        }
                        if (is360) {
                            romVersion = new StringBuilder()
                                    .append(DeviceUtils.getSystemProperty("ro.build.uiversion"))
                                    .append("_")
                                    .append(display).toString();
                        } else {
                            if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.letv.release.version"))) {
                                romVersion = new StringBuilder()
                                        .append("eui_")
                                        .append(DeviceUtils.getSystemProperty("ro.letv.release.version"))
                                        .append("_")
                                        .append(display).toString();
                            }
                            if (TextUtils.isEmpty(romVersion)) {
                                romVersion = display;
                            }
                        }
                    }
                }
            }
        }
        // rom_version is omitted rather than written as an empty string.
        if (!TextUtils.isEmpty(romVersion)){
            out.put("rom_version", romVersion);
        }
        return true;
    }
}
