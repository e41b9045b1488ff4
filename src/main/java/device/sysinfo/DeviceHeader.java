/*
 * Fills one JSON object by asking each part, in a fixed order, to add its keys to the same header.
 */
package device.sysinfo;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds the device header from its parts: ROM, signature hash, SIM region, OAID and hardware ids. A part that
 * fails leaves its keys out.
 */
public final class DeviceHeader {
    private DeviceHeader() {
    }

    public static JSONObject collect(Context context, AppContext config) {
        JSONObject header = new JSONObject();
        InfoItem[] items = {new RomInfo(), new SignatureHashInfo(context), new SimRegionInfo(context),
                new OaidInfo(context, config), new HardwareIdsStub()};
        for (InfoItem item : items) {
            try {
                // An exception from one part is swallowed so the parts after it still run; any
                // keys it put before failing stay in the header.
                item.collect(header);
            } catch (Exception ignored) {
            }
        }
        return header;
    }
}
