/*
 * Reads the OAID extras map from the OaidManager that OaidSdk.invoker returns for the context, and
 * writes it under "oaid" as a JSON object. On an unsupported device the lookup is skipped.
 * Otherwise initOaid runs, and if no extras are ready yet, the call blocks for up to 100 ms on the
 * manager's lock before reading them again. collect returns false when no map is available.
 */
package device.sysinfo;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.oaid.provider.OaidManager;
import app.oaid.provider.OaidSdk;

public final class OaidInfo extends InfoItem {
    public final Context context;
    public final AppContext config;

    public OaidInfo(Context context, AppContext config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean collect(JSONObject out) throws JSONException {
        Map<String, String> oaid;
        OaidManager oaidManager = OaidSdk.invoker.invoke(context);
        if (!oaidManager.supported) {
            oaid = null;
        } else {
            oaidManager.initOaid();
            if (oaidManager.oaidExtras == null) {
                boolean locked = false;
                try {
                    // wait briefly for the OAID lookup to finish
                    locked = oaidManager.lock.tryLock(100, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Releases only a lock this call acquired; a timed-out or interrupted tryLock
                    // leaves nothing to release.
                    if (locked) {
                        oaidManager.lock.unlock();
                    }
                }
            }
            oaid = oaidManager.oaidExtras;
        }

        if (oaid != null) {
            out.put("oaid", new JSONObject(oaid));
            return true;
        }
        return false;
    }
}
