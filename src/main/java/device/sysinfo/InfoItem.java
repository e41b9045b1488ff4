/*
 * Base of the header parts that DeviceHeader.collect runs. Each part carries two flags, required
 * and retry, which its constructor fixes.
 */
package device.sysinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of the device header: collect puts its keys into the header and says whether it could.
 */
public abstract class InfoItem {
    public final boolean required;
    public final boolean retry;

    public InfoItem(boolean required, boolean retry) {
        this.required = required;
        this.retry = retry;
    }

    public abstract boolean collect(JSONObject out) throws JSONException;
}
