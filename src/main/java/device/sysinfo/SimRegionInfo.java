/*
 * Writes the SIM provider's ISO country code from TelephonyManager.getSimCountryIso under
 * sim_region through JsonUtils.putValue and always returns true; the telephony service is fetched
 * from the stored context on each call.
 */
package device.sysinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimRegionInfo extends InfoItem {

    public final Context context;
    public SimRegionInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean collect(JSONObject out) throws JSONException {
        JsonUtils.putValue(out, "sim_region", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso());
        return true;
    }
}
